/*
 * Reacts to changes of the Facebook access token. On logout it clears the user and reports success
 * with null; otherwise it fetches the new user's profile.
 */
package app.social;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

public class AccessTokenListener extends AccessTokenTracker {

    public final FacebookManager owner;

    public AccessTokenListener(FacebookManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCurrentAccessTokenChanged(
            AccessToken oldAccessToken,
            AccessToken currentAccessToken) {
        // A null token means logged out. The listeners receive onLoginSuccess(null), which
        // ProfileIdUpdater uses to clear the id.
        if (currentAccessToken == null) {
            owner.user = null;
            FacebookManager.notifyLoginSuccess(owner);
        } else {
            owner.fetchProfile(currentAccessToken);
        }
    }
}
