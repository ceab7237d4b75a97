// Stand-in for Google Mobile Ads' InterstitialAd: loads report no fill (onAdFailedToLoad(3)) on
// the main looper and show() does nothing unless loaded. Test hook: set InterstitialAd.testFill =
// true to make loads succeed; show() on a loaded ad then reports onAdImpression, then onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** Test hook: when true, loadAd reports onAdLoaded instead of no fill. */
    public static volatile boolean testFill = false;

    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        loaded = false;
        final boolean fill = testFill;
        deliver(() -> {
            loading = false;
            loaded = fill;
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdListener listener = adListener;
        if (listener != null) {
            deliver(() -> {
                listener.onAdImpression();
                listener.onAdClosed();
            });
        }
    }

    private static void deliver(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).post(r);
        } else {
            r.run();
        }
    }
}
