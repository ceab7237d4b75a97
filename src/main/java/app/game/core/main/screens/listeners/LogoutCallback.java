package app.game.core.main.screens.listeners;

import com.zentafen.three.game.save.FriendsProgressManager;
import com.zentafen.three.game.save.SaveManager;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import app.social.LoginState;
import app.social.ProfilePicsManager;
import app.ui.util.Action;

/**
 * Runs when the server has marked the user logged out (logout job 2): the user's pictures,
 * friends' progress and login are cleared as in LoadingProgressScreen.disconnectUser, then the
 * save kept from before the login comes back from local memory and the screen's onOldSaveLoaded
 * ends the logout.
 */
public class LogoutCallback implements Action {
    public final LoadingProgressScreen screen;

    public LogoutCallback(LoadingProgressScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        ProfilePicsManager.getInstance().dispose();
        FriendsProgressManager.getInstance().clearAndCleanMemoryFiles();
        LoginState.logOutFacebookIfConnected();
        LoginState.reset();
        SaveManager.getInstance().getPreviousSaveInLocalMemoryAsync(screen::onOldSaveLoaded);
    }
}
