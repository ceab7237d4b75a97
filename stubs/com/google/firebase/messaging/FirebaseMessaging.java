// Stand-in for Firebase Messaging, offline: getToken() returns a Task that never completes (no
// token service). Test hooks: set FirebaseMessaging.testToken for a successful Task with that
// token; set FirebaseMessaging.testTokenFailure to make the next getToken() (only) fail with it.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** Test hook: when non-null, getToken() succeeds with this token. */
    public static volatile String testToken = null;
    /** Test hook: when non-null, the next getToken() fails with it; it is then cleared. */
    public static volatile Exception testTokenFailure = null;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Exception failure;
        synchronized (FirebaseMessaging.class) {
            failure = testTokenFailure;
            testTokenFailure = null;
        }
        if (failure != null) {
            return Task.forException(failure);
        }
        String token = testToken;
        if (token != null) {
            return Task.forResult(token);
        }
        return Task.pending();
    }
}
