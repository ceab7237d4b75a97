/*
 * Calls useMove on the current GameScreen with the popup's pendingCount; GameScreen.instance must
 * not be null, which PopupShowRunnable checks first.
 */
package app.popup;

import app.popup.reward.Popup;

import app.game.level.GameScreen;

public final class RewardRunnable implements Runnable {
    public final Popup popup;

    @Override
    public final void run() {
        Popup pop = this.popup;
        GameScreen.instance.useMove(pop.pendingCount);
    }

    public RewardRunnable(Popup popup) {
        this.popup = popup;
    }
}
