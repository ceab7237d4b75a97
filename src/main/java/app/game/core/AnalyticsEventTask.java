/*
 * Runnable that reads the category, action and label strings from its map, then checks under a
 * lock on the holder class that the analytics context holder has an instance.
 */
package app.game.core;

import app.analytics.AppContextHolder;

import java.util.Map;

public final class AnalyticsEventTask implements Runnable {
    public final Map params;

    public AnalyticsEventTask(Map params) {
        this.params = params;
    }

    @Override
    public final void run() {
        // Each cast throws ClassCastException when a value is not a String, and a missing key
        // gives null.
        String eventCategory = (String) params.get("category");
        String eventAction = (String) params.get("action");
        String eventLabel = (String) params.get("label");
        // Only verifies that the holder has been initialized
        synchronized (AppContextHolder.class) {
            if (AppContextHolder.instance == null) {
                throw new IllegalStateException("Call initialize() before getInstance()");
            }
        }
    }
}
