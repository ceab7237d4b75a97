package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Sends the game's analytics events and user properties to Firebase Analytics. AdManager creates
 * the one instance.
 */
public class AnalyticsTracker {
    public static AnalyticsTracker instance;

    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AnalyticsTracker is created by AdManager");
        }
        return instance;
    }

    /** The event forwarder's way in; the same instance. */
    public static AnalyticsTracker getInstance2() {
        return getInstance();
    }

    /** Logs the event with each parameter as a string. */
    public void trackEvent(String eventName, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
