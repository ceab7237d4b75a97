/*
 * Logout click handler shared through INSTANCE. When FeatureGate is disabled it shows a
 * "disconnected" notification in place of the top popup.
 */
package app.ui.social;

import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import app.config.FeatureGate;
import app.popup.reward.PopupManager;
import app.popup.reward2.NotificationPopup;
import app.social.LoginState;

public final class LogoutAction implements Runnable {

    public static final LogoutAction INSTANCE = new LogoutAction();


    @Override
    public final void run() {
        if (FeatureGate.isEnabled()) {
            // With the gate enabled, job 2 starts only if LoginState reports a connection;
            // otherwise the click does nothing.
            if (LoginState.isConnected()) {
                LoadingProgressScreen.startJob(2);
            }
        } else {
            PopupManager.getInstance().replaceTop(new NotificationPopup("disconnected"));
        }
    }
}
