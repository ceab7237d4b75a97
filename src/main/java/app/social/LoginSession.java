package app.social;

import android.app.Activity;
import android.os.AsyncTask;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velnedex.notifications.VelnedexFirebaseMessagingService;
import com.velnedex.profile.Profile;

import app.social.facebook.FacebookBridge;

/**
 * Sets up the player's session at startup. It creates the FacebookManager, publishes it through
 * FacebookBridge, and installs itself as LoginState's profile provider. It then registers the
 * token tracker, the login callback and the profile-id listener. It also starts the Firebase token
 * request, the advertising id read, and joins the messaging service when that service already
 * exists. All these results are written into the single Profile held here.
 */
public class LoginSession implements TokenReceiver, LoginState.ProfileProvider {

    public static LoginSession instance;
    public FacebookManager manager;
    /**
     * Becomes true only when FcmTokenListener stores a token, and isEnabled reports this flag.
     */
    public boolean loggedIn = false;
    public Profile profile = new Profile();
    public Activity activity;

    public LoginSession(Activity activity) {
        this.activity = activity;
        manager = new FacebookManager();
        // LoginState.logOutFacebookIfConnected reaches the manager through this static.
        FacebookBridge.instance = manager;
        // The server calls (cloud save, daily-gift push) take the player's profile from here.
        LoginState.provider = this;
        // logIn needs the activity, so it is set before any login can start.
        manager.activity = this.activity;
        manager.callbackManager = CallbackManager.Factory.create();

        // AccessTokenTracker starts tracking when it is constructed, so no reference to it needs
        // to be kept.
        new AccessTokenListener(manager);

        LoginManager.getInstance().registerCallback(
                manager.callbackManager,
                new FacebookLoginCallback(manager));

        // Keeps the profile's Facebook id in step with login and logout.
        manager.addListener(new ProfileIdUpdater(this));

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new FcmTokenListener(this));

        AsyncTask.execute(new AdIdFetchTask(this));

        // The messaging service may not exist yet. In that case the service joins this session
        // when the system creates it.
        VelnedexFirebaseMessagingService service = VelnedexFirebaseMessagingService.instance;
        if (service != null) {
            // Once joined, later token refreshes reach onTokenReceived below.
            service.listeners.add(this);
        }
    }

    @Override
    public void onTokenReceived(String token) {
        // Unlike FcmTokenListener, this does not set loggedIn.
        profile.setFcmToken(token);
    }

    @Override
    public Profile getProfile() {
        return this.profile;
    }

    @Override
    public boolean isEnabled() {
        return loggedIn;
    }
}
