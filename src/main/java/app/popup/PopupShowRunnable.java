/*
 * Applies the popup's pendingCount as moves through RewardRunnable, but only when a GameScreen
 * instance exists and the count is non-zero; otherwise nothing happens.
 */
package app.popup;

import app.popup.reward.Popup;

import app.game.level.GameScreen;

public final class PopupShowRunnable implements Runnable {
    public final Popup popup;

    @Override
    public final void run() {
        Popup cp = this.popup;
        boolean inLevel = GameScreen.instance != null && cp.pendingCount != 0;
        RewardRunnable result = new RewardRunnable(cp);
        if (inLevel) {
            result.run();
        }
    }

    public PopupShowRunnable(Popup cp) {
        this.popup = cp;
    }
}
