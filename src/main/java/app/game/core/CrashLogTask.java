package app.game.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

/**
 * The "crash.log" event's work: the message under "msg" goes to Crashlytics as a log line and as a
 * non-fatal report.
 */
public final class CrashLogTask implements Runnable {
    public final Map params;

    public CrashLogTask(Map params) {
        this.params = params;
    }

    @Override
    public void run() {
        String message = params == null ? null : (String) params.get("msg");
        if (message != null) {
            FirebaseCrashlytics.getInstance().log(message);
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(message));
        }
    }
}
