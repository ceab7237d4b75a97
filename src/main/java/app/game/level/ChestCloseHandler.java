package app.game.level;

import app.config.AdController;

/**
 * The ad shown from a chest screen: when the ad closes, the chest screen closes (its onClosed).
 */
public final class ChestCloseHandler implements AdController.AdListener {
    public final ChestScreen screen;

    public ChestCloseHandler(ChestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
        screen.onClosed();
    }
}
