// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: the load callbacks the game overrides;
// both do nothing by default.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }
}
