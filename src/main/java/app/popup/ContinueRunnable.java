package app.popup;

import app.game.core.CrownRushManager;

public final class ContinueRunnable implements Runnable {
    public final ContinueHandler host;

    @Override
    public final void run() {
        ContinueHandler h = this.host;
        int count = CrownRushManager.getInstance().getCrownCount();
        boolean hasCrowns = count > 0;
        // With no crowns, or once the panel has slid out, continue at once. Otherwise the first
        // run only slides the panel out.
        if (!hasCrowns || h.slidingPanel.slid) {
            h.onContinue.run();
        } else {
            h.slidingPanel.slideOut();
        }
    }

    public ContinueRunnable(ContinueHandler h) {
        this.host = h;
    }
}
