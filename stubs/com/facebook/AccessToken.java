// Stand-in for the Facebook SDK's AccessToken: an opaque token; the current token is null (nobody
// logged in) by default. Test hooks: the public constructor, and setCurrentAccessToken, which
// also tells every live AccessTokenTracker.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;

    /** Test hook: a token with the given string value. */
    public AccessToken(String token) {
        this.token = token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Test hook (also used by the LoginManager stand-in): replaces the current token and tells trackers. */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old;
        synchronized (AccessToken.class) {
            old = current;
            current = token;
        }
        if (old != token) {
            AccessTokenTracker.notifyChanged(old, token);
        }
    }

    @Override
    public String toString() {
        return "AccessToken(" + token + ")";
    }
}
