// Stand-in for a Google Mobile Ads SDK internal (com.google.android.gms.internal.ads.zzaym, an ads logging
// helper under its obfuscated name); it is a stand-in, not the SDK. Only the member the game calls:
// zzc(message, error) writes the message and the error to the Android log as an error.
package com.google.android.gms.internal.ads;

public final class zzaym {
    private zzaym() {
    }

    public static void zzc(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }
}
