// Stand-in for the Facebook SDK's AccessTokenTracker: every tracker created is told of each change
// of the current token made through AccessToken.setCurrentAccessToken (test code or LoginManager).
// Test hook: testNewProcess() drops the trackers of earlier tests in this JVM and the token.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> TRACKERS = new CopyOnWriteArrayList<>();

    public AccessTokenTracker() {
        TRACKERS.add(this);
    }

    /** Test hook: forgets every tracker and the current token, as a new process starts. */
    public static void testNewProcess() {
        TRACKERS.clear();
        AccessToken.setCurrentAccessToken(null);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    static void notifyChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        for (AccessTokenTracker tracker : TRACKERS) {
            tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
        }
    }
}
