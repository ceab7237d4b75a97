package app.analytics;

import android.content.Context;

/**
 * Holds the application context for the analytics side; AdManager creates it once, and the
 * analytics handlers check that it exists before they run.
 */
public class AppContextHolder {
    public static AppContextHolder instance;

    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
