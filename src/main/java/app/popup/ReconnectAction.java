package app.popup;

import com.zentafen.three.game.screens.load.LoadingProgressScreen;

/**
 * Dismisses the reconnect dialog first, then asks the current loading screen to connect again.
 */
public final class ReconnectAction implements Runnable {
    public final FacebookReconnectDialog popup;

    @Override
    public final void run() {
        this.popup.dismiss();
        LoadingProgressScreen.curr().userChoseToConnectAgain();
    }

    public ReconnectAction(FacebookReconnectDialog facebookReconnectDialog) {
        this.popup = facebookReconnectDialog;
    }
}
