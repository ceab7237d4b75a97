/*
 * If there are no crowns or the content group has already slid, runs the dialog's onExit;
 * otherwise it slides the content out, so a second run exits.
 */
package app.popup;

import app.game.core.CrownRushManager;

public final class ContinueRunnable implements Runnable {
    public final GameExitDialog host;

    @Override
    public final void run() {
        GameExitDialog h = this.host;
        int count = CrownRushManager.getInstance().getCrownCount();
        boolean hasCrowns = count > 0;
        if (!hasCrowns || h.contentGroup.slid) {
            h.onExit.run();
        } else {
            h.contentGroup.slideOut();
        }
    }

    public ContinueRunnable(GameExitDialog h) {
        this.host = h;
    }
}
