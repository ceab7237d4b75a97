// Stand-in for Google Mobile Ads' banner AdView: a plain empty View whose loads report no fill
// (onAdFailedToLoad(3)) on the main looper. Test hook: set AdView.testFill = true to make loads
// report onAdLoaded instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    /** Test hook: when true, loadAd reports onAdLoaded instead of no fill. */
    public static volatile boolean testFill = false;

    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        final boolean fill = testFill;
        deliver(() -> {
            AdListener listener = adListener;
            if (listener == null || destroyed) {
                return;
            }
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public void destroy() {
        destroyed = true;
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
