/*
 * Runnable for FacebookReconnectDialog that closes that dialog through PopupManager, then calls
 * userChoseToConnectAgain on the current LoadingProgressScreen.
 */
package app.popup;

import app.popup.reward.PopupManager;

import com.zentafen.three.game.screens.load.LoadingProgressScreen;

public final class ReconnectAction implements Runnable {
    public final FacebookReconnectDialog popup;

    @Override
    public final void run() {
        PopupManager.getInstance().closeSpecific(this.popup);
        LoadingProgressScreen.curr().userChoseToConnectAgain();
    }

    public ReconnectAction(FacebookReconnectDialog facebookReconnectDialog) {
        this.popup = facebookReconnectDialog;
    }
}
