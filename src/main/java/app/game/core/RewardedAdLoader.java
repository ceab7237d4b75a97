/*
 * UI-thread task posted by AdManager.loadRewardedAd: it creates a fresh RewardedAd and starts
 * loading it with the manager's callbacks.
 */
package app.game.core;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config.AdController;

public final class RewardedAdLoader implements Runnable {
   public final AdManager adManager;

   public RewardedAdLoader(AdManager adManager) {
      super();
      this.adManager = adManager;
   }

    @Override
    public final void run() {
      AdManager manager = this.adManager;
      try {
         // The check is repeated here because another load may have started after this task was
         // posted.
         if (manager.adsEnabled && AdController.adState == 0) {
            // State 1 blocks further loads until the load callback sets 2 or 0.
            AdController.setAdState(1);
            manager.rewardedAd = new RewardedAd(manager.launcher, "ca-app-pub-0000000000000000/" + Layout.rewardedAdUnit);
            if (manager.launcher.interstitialAd != null) {
               // Records whether an interstitial is ready at the time of the rewarded load.
               AdController.adForced = manager.launcher.interstitialAd.isLoaded();
            }

            manager.rewardedAd.setOnPaidEventListener(manager.paidEventListener);
            manager.rewardedAd.loadAd((new AdRequest.Builder()).build(), manager.rewardedLoadCallback);
         }
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
      }

   }
}
