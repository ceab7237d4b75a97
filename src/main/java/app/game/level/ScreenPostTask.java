/*
 * Shows an ad. A ChestCloseHandler for this chest screen is the ad's completion handler.
 */
package app.game.level;

import app.config.AdController;

public final class ScreenPostTask implements Runnable {
    public final ChestScreen screen;

    @Override
    public final void run() {
        ChestScreen screen = this.screen;
        AdController.showAd(new ChestCloseHandler(screen));
    }

    public ScreenPostTask(ChestScreen screen) {
        this.screen = screen;
    }
}
