// Stand-in for Firebase Analytics: sends nothing; the collection switch and user properties are
// only kept in memory (public fields below) so test code can read them.
package com.google.firebase.analytics;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Last value given to setAnalyticsCollectionEnabled; null until it is called (for test code). */
    public volatile Boolean analyticsCollectionEnabled;
    /** User properties set so far; a null value removes the property (for test code). */
    public final Map<String, String> userProperties = new ConcurrentHashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Events logged so far, name and parameters, in order (for test code). */
    public final java.util.List<Object[]> loggedEvents = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void logEvent(String name, android.os.Bundle params) {
        loggedEvents.add(new Object[]{name, params});
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }

    public void setUserProperty(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }
}
