// Stand-in for Google Mobile Ads' RewardItem: an empty marker handed to onUserEarnedReward; test
// code creates one to drive a reward (see RewardedAd.testReward).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public RewardItem() {
    }
}
