package common.social;

import app.social.LoginState;

/** The social login state under the name the victory popup uses. */
public class SocialLogin extends LoginState {
    /** Signed in to the social network (isConnected). */
    public static boolean isLoggedIn() {
        return isConnected();
    }
}
