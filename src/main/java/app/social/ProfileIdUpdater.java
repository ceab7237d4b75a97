package app.social;

import app.social.facebook.FacebookBridge.FacebookListener;
import app.social.facebook.FacebookUser;

/**
 * Copies the Facebook id of a logged-in user into the session's profile, and clears it on logout
 * when the user is null. Failures leave the profile as it is.
 */
public class ProfileIdUpdater implements FacebookListener {

    public final LoginSession owner;

    public ProfileIdUpdater(LoginSession owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess(FacebookUser user) {
        if (user != null) {
            owner.profile.setFacebookId(user.facebookId);
        } else {
            owner.profile.setFacebookId(null);
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onFriendsFailed() {

    }
}
