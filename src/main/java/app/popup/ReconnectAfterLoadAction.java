/*
 * Runnable for LoseProgressWarningPopup that closes that popup through PopupManager, then calls
 * userChoseToConnectAgain on the current LoadingProgressScreen, in the same order as
 * ReconnectAction.
 */
package app.popup;

import app.popup.reward.PopupManager;

import com.zentafen.three.game.screens.load.LoadingProgressScreen;

public final class ReconnectAfterLoadAction implements Runnable {
    public final LoseProgressWarningPopup popup;

    @Override
    public final void run() {
        PopupManager.getInstance().closeSpecific(this.popup);
        LoadingProgressScreen.curr().userChoseToConnectAgain();
    }

    public ReconnectAfterLoadAction(LoseProgressWarningPopup loseProgressWarningPopup) {
        this.popup = loseProgressWarningPopup;
    }
}
