// Stand-in for Google Mobile Ads' AdError: an empty marker passed to show-failure callbacks.
package com.google.android.gms.ads;

public class AdError {
    public AdError() {
    }
}
