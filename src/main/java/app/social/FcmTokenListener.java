package app.social;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Stores the Firebase messaging token in the session's profile and marks the session as logged in.
 * If the token request fails it asks again with a new listener, and repeats until a token arrives.
 */
public class FcmTokenListener implements OnCompleteListener<String> {

    public final LoginSession owner;

    public FcmTokenListener(LoginSession owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            owner.profile.setFcmToken(task.getResult());
            // This is the only place loggedIn becomes true, so LoginState.isProviderEnabled stays
            // false until a token is stored.
            owner.loggedIn = true;
        } else {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                    new FcmTokenListener(owner));
        }
    }
}
