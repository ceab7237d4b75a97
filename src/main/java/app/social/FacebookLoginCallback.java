package app.social;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Receives the outcome of a Facebook login request. On a cancel it reports failure. On an error it
 * retries once with the basic permissions when the friends permission was asked for, and reports
 * failure otherwise.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final FacebookManager owner;

    public FacebookLoginCallback(FacebookManager owner) {
        this.owner = owner;
    }

    /**
     * Nothing is done here because the new token fires AccessTokenListener, and that listener
     * fetches the profile.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
    }

    @Override
    public void onCancel() {
        FacebookManager.notifyLoginFailed(owner);
    }

    @Override
    public void onError(FacebookException exception) {
        // This retry runs at most once. After the swap the list no longer holds "user_friends", so
        // a second error takes the else branch. The swap is static, so every later logIn also asks
        // only for the basic permission.
        if (FacebookManager.PUBLIC_PERMISSIONS.contains("user_friends")) {
            // ask again without the friends permission
            FacebookManager.PUBLIC_PERMISSIONS = FacebookManager.BASIC_PERMISSIONS;
            owner.logIn();
        } else {
            FacebookManager.notifyLoginFailed(owner);
        }
    }
}
