// Stand-in for Google Mobile Ads' LoadAdError: an empty marker passed to load-failure (no fill)
// callbacks.
package com.google.android.gms.ads;

public class LoadAdError {
    public LoadAdError() {
    }
}
