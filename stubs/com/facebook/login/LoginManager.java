// Stand-in for the Facebook SDK's LoginManager: a login reports onCancel at once to the callback
// registered last. Test hooks: set LoginManager.testLoginError to report onError with it, or
// LoginManager.testLoginToken to log in (becomes the current AccessToken, trackers told, then
// onSuccess). logOut clears the current token.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    /** Test hook: when non-null, a login succeeds with this token. */
    public static volatile AccessToken testLoginToken = null;
    /** Test hook: when non-null, a login reports this error (checked before testLoginToken). */
    public static volatile FacebookException testLoginError = null;

    private volatile FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> cb = callback;
        FacebookException error = testLoginError;
        AccessToken token = testLoginToken;
        if (error != null) {
            if (cb != null) {
                cb.onError(error);
            }
        } else if (token != null) {
            AccessToken.setCurrentAccessToken(token);
            if (cb != null) {
                cb.onSuccess(new LoginResult());
            }
        } else if (cb != null) {
            cb.onCancel();
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
