/*
 * Login click handler shared through INSTANCE. When FeatureGate is enabled it starts loading job
 * 1; otherwise it replaces the top popup with a "disconnected" notification.
 */
package app.ui.social;

import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import app.config.FeatureGate;
import app.popup.reward.PopupManager;
import app.popup.reward2.NotificationPopup;

public final class LoginAction implements Runnable {

    public static final LoginAction INSTANCE = new LoginAction();


    @Override
    public final void run() {
        if (FeatureGate.isEnabled()) {
            LoadingProgressScreen.startJob(1);
        } else {
            PopupManager.getInstance().replaceTop(new NotificationPopup("disconnected"));
        }
    }
}
