// Stand-in for ExoPlayer's Log utility: w() forwards to android.util.Log.w.
package com.google.android.exoplayer2.util;

public final class Log {
    private Log() {
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
