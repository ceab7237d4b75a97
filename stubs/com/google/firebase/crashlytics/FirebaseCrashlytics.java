// Stand-in for Firebase Crashlytics: reports nothing anywhere; log messages and recorded
// exceptions are only kept in the in-memory lists below, which test code may read or clear.
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Every message passed to log, in order (for test code). */
    public final List<String> logs = new CopyOnWriteArrayList<>();
    /** Every throwable passed to recordException, in order (for test code). */
    public final List<Throwable> recordedExceptions = new CopyOnWriteArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        logs.add(String.valueOf(message));
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) {
            recordedExceptions.add(throwable);
        }
    }
}
