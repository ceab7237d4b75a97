// Stand-in for Google Mobile Ads' RewardedAd: loads report no fill (onRewardedAdFailedToLoad) on
// the main looper, and show() without a loaded ad reports onRewardedAdFailedToShow; no reward is
// ever given by the stand-in. Test hooks: RewardedAd.testFill = true makes loads succeed; then
// show() reports opened, onUserEarnedReward(RewardedAd.testReward) only if test code set that
// RewardItem, and closed. The paid-event listener is kept and called only when test code set
// RewardedAd.testPaid: showing a loaded ad then reports that amount as the ad's revenue.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class RewardedAd {
    /** Test hook: when true, loadAd reports onRewardedAdLoaded instead of no fill. */
    public static volatile boolean testFill = false;
    /** Test hook: when non-null, showing a loaded ad earns this reward; null means no reward. */
    public static volatile RewardItem testReward = null;
    /** Test hook: when non-null, showing a loaded ad reports this paid event; null means none. */
    public static volatile AdValue testPaid = null;

    private OnPaidEventListener paidEventListener;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        final boolean fill = testFill;
        deliver(() -> {
            loaded = fill;
            if (callback == null) {
                return;
            }
            if (fill) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            if (callback != null) {
                deliver(() -> callback.onRewardedAdFailedToShow(new AdError()));
            }
            return;
        }
        loaded = false;
        final RewardItem reward = testReward;
        final AdValue paid = testPaid;
        if (callback != null) {
            deliver(() -> {
                callback.onRewardedAdOpened();
                if (paid != null && paidEventListener != null) {
                    paidEventListener.onPaidEvent(paid);
                }
                if (reward != null) {
                    callback.onUserEarnedReward(reward);
                }
                callback.onRewardedAdClosed();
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
