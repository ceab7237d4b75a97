/*
 * Shared event callback that sets a Firebase Analytics user property named by the map's "property"
 * entry to its "value" entry. Any exception, such as a failed cast, is recorded to Crashlytics
 * rather than thrown.
 */
package app.game.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics.AnalyticsTracker;

import java.util.Map;

public final class UserPropertyCallback implements AdManager.EventCallback {
    public static final UserPropertyCallback INSTANCE = new UserPropertyCallback();

    @Override
    public final void handle(Map map) {
        try {
            AnalyticsTracker.getInstance().firebaseAnalytics.setUserProperty((String) map.get("property"), (String) map.get("value"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
