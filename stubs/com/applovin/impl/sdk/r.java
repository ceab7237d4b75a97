// Stand-in for an AppLovin SDK internal (com.applovin.impl.sdk.r, the SDK's logger under its obfuscated
// name); it is a stand-in, not the SDK. Only the member the game calls: c(tag, message) writes the message
// to the Android log under the tag.
package com.applovin.impl.sdk;

public class r {
    public void c(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
