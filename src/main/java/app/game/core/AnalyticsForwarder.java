/*
 * Shared ad-event callback that turns a payload map into an analytics event. The eventName entry
 * names the event, and every other entry becomes a string parameter. Any exception on the way is
 * recorded in Crashlytics instead of propagating to the caller.
 */
package app.game.core;

import app.analytics.AnalyticsTracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsForwarder implements AdManager.EventCallback {
    public static final AnalyticsForwarder INSTANCE = new AnalyticsForwarder();

    @Override
    public final void handle(Map payload) {
        try {
            String eventName = (String) payload.get("eventName");
            HashMap<String, String> params = new HashMap<String, String>();

            for (final Object entry : payload.entrySet()) {
                // A key that is not a String fails the cast, and a null value fails toString; both
                // end in the catch below.
                if (!((String) ((Map.Entry) entry).getKey()).equals("eventName")) {
                    params.put((String) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue().toString());
                }
            }

            AnalyticsTracker.getInstance2().trackEvent(eventName, params);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
