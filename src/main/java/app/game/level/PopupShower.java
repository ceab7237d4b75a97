/*
 * Pushes a new WoodenPausePopup onto the PopupManager each time it runs.
 */
package app.game.level;

import app.popup.WoodenPausePopup;
import app.popup.reward.PopupManager;

public final class PopupShower implements Runnable {
    public final GameScreen host;

    @Override
    public final void run() {
        PopupManager pm = PopupManager.getInstance();
        pm.pushPopup(new WoodenPausePopup());
    }

    public PopupShower(GameScreen host) {
        this.host = host;
    }
}
