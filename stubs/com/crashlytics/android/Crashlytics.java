// Stand-in for Fabric Crashlytics: reports nothing; logged exceptions are only kept in the
// in-memory list below, which test code may read or clear.
package com.crashlytics.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Crashlytics {
    /** Every throwable passed to logException, in order (for test code). */
    public static final List<Throwable> loggedExceptions = new CopyOnWriteArrayList<>();

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        if (throwable != null) {
            loggedExceptions.add(throwable);
        }
    }
}
