package app.social;

import com.velnedex.profile.Profile;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import app.game.core.App;
import app.social.facebook.FacebookBridge;
import app.social.facebook.FacebookUser;

/**
 * Global login state kept in static fields and in the saved settings.
 */
public class LoginState {

    public interface ProfileProvider {
        Profile getProfile();

        boolean isEnabled();
    }

    // 0: not connected, 1: connected with Facebook
    public static int state = 0;
    public static TextureKey currentUser;
    public static ProfileProvider defaultProvider = new ProfileProvider() {
        @Override
        public Profile getProfile() {
            return new Profile();
        }

        @Override
        public boolean isEnabled() {
            return false;
        }
    };

    public interface FriendsCallback {
    }

    /**
     * Stays the default provider until replaced.
     */
    public static ProfileProvider provider = defaultProvider;

    public static void reset() {
        state = 0;
        AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
        prefs.putInteger("CONNECT_WITH_KEY", 0);
        prefs.flush();
        prefs = (AndroidPreferences) App.getSettings();
        prefs.remove("PROFILE_USER_NAME");
        prefs = (AndroidPreferences) App.getSettings();
        prefs.remove("PROFILE_USER_ID");
    }

    /**
     * At start, takes back the Facebook connection an earlier run saved (FacebookLoginListener and
     * the loading screen write these settings; reset clears them), so relogin job 3 resumes it.
     */
    public static void restore() {
        Preferences prefs = App.getSettings();
        if (prefs.getInteger("CONNECT_WITH_KEY", 0) == 1 && prefs.contains("PROFILE_USER_ID")) {
            FacebookUser user = new FacebookUser();
            user.facebookId = prefs.getString("PROFILE_USER_ID");
            user.firstName = prefs.getString("PROFILE_USER_NAME", "");
            currentUser = user;
            state = 1;
        }
    }

    /**
     * Starts from the provider's Profile. When state is 1, currentUser must be set or this throws.
     */
    public static Profile getProfile() {
        Profile profile = provider.getProfile();
        if (state == 1) {
            profile.setFacebookId(currentUser.getId());
        }
        return profile;
    }

    public static boolean isConnected() {
        return state != 0;
    }

    public static boolean isProviderEnabled() {
        return provider.isEnabled();
    }

    public static void logOutFacebookIfConnected() {
        // Only a Facebook connection needs a logout call, and FacebookBridge.instance must already
        // be set, as LoginSession does.
        if (state == 1) {
            FacebookBridge.instance.logOut2();
        }
    }
}
