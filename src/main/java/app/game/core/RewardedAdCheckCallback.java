/*
 * Event callback that checks both ad types; a null ad skips its check. A loaded rewarded ad sets
 * the ad controller state to 2, and an unloaded one is requested again.
 */
package app.game.core;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.config.AdController;

import java.util.Map;

public final class RewardedAdCheckCallback implements AdManager.EventCallback {
    public final AdManager saver;

    public RewardedAdCheckCallback(AdManager adManager) {
        this.saver = adManager;
    }

    @Override
    public final void handle(Map map) {
        AdManager adManager = this.saver;
        RewardedAd rewardedAd = adManager.rewardedAd;
        if (rewardedAd != null) {
            if (rewardedAd.isLoaded()) {
                AdController.setAdState(2);
            } else {
                adManager.loadRewardedAd();
            }
        }
        InterstitialAd interstitialAd = adManager.launcher.interstitialAd;
        if (interstitialAd != null) {
            // adForced is overwritten on each event, so it follows the interstitial's current
            // loaded state in both directions.
            AdController.adForced = interstitialAd.isLoaded();
        }
    }
}
