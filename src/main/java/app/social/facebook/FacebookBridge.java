package app.social.facebook;

import app.social.LoginState;

/**
 * The game's way to Facebook: LoginSession puts the FacebookManager in instance, and login state,
 * the loading screen and the listeners reach it through here.
 */
public class FacebookBridge {
    public static FacebookApi instance;

    public interface FacebookApi {
        void logIn();

        void logOut2();

        void addListener(FacebookListener listener);

        /** Resumes a saved login; false when there is none. */
        boolean resumeSession();

        void fetchFriends(LoginState.FriendsCallback callback);
    }

    public interface FacebookListener {
        /** A login finished with this user; null on logout. */
        void onLoginSuccess(FacebookUser user);

        void onLoginFailed();

        void onFriendsFailed();
    }
}
