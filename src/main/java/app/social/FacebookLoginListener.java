package app.social;

import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import app.game.core.App;
import app.social.facebook.FacebookBridge.FacebookListener;
import app.social.facebook.FacebookUser;

/**
 * Reacts to login results for the loading screen. On success it records the user as connected and
 * saves that choice in the settings. It forwards each failure to the current
 * LoadingProgressScreen.
 */
public class FacebookLoginListener implements FacebookListener {

    @Override
    public void onLoginSuccess(FacebookUser user) {
        // A null user is what logout produces, so it leaves the state as it is.
        if (user != null) {
            LoginState.currentUser = user;
            // 1 means connected with Facebook, the value LoginState.restore also sets.
            LoginState.state = 1;
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            // Saving 1 here lets LoginState.restore take back the connection on the next start;
            // flush writes it to storage right away.
            prefs.putInteger("CONNECT_WITH_KEY", 1);
            prefs.flush();
            LoadingProgressScreen.curr().userLoginSuccess();
        }
    }

    @Override
    public void onLoginFailed() {
        LoadingProgressScreen.curr().loginProfileFailed();
    }

    @Override
    public void onFriendsFailed() {
        LoadingProgressScreen.curr().accessFriendsListFailed();
    }
}
