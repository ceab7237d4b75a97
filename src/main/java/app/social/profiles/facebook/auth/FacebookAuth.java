package app.social.profiles.facebook.auth;

import app.social.facebook.FacebookBridge;
import screen.loading.LoadingScreenListener;

/**
 * The loading screen's Facebook calls, made on the manager LoginSession put in FacebookBridge.
 */
public class FacebookAuth {
    /** Resumes the saved Facebook login; true when there was one (its profile then loads). */
    public static boolean isConnected() {
        return FacebookBridge.instance != null && FacebookBridge.instance.resumeSession();
    }

    /** Opens the Facebook login; the result reaches the loading screen through its listener. */
    public static void login() {
        if (FacebookBridge.instance != null) {
            FacebookBridge.instance.logIn();
        }
    }

    /** Loads the friends list, which goes to the loading screen the listener holds. */
    public static void loginWithCallback(LoadingScreenListener listener) {
        if (FacebookBridge.instance != null) {
            FacebookBridge.instance.fetchFriends(listener);
        } else {
            listener.screen.onFriendsListReady(new java.util.LinkedList<>());
        }
    }
}
