/*
 * Runnable that requests an interstitial ad for the launcher, unless there is no interstitial or
 * the current player is ads-free.
 */
package app.game.core;

import com.google.android.gms.ads.AdRequest;
import com.zentafen.three.game.AndroidLauncher;

public class InterstitialLoadTask implements Runnable {
   public final AndroidLauncher launcher;
   public final boolean forceLoad;

    public InterstitialLoadTask(AndroidLauncher launcher, boolean forceLoad) {
      this.launcher = launcher;
      this.forceLoad = forceLoad;
   }

    @Override
    public void run() {
      if (this.launcher.interstitialAd != null && !App.getCurrentPlayer().adsFree) {
         // With forceLoad a new request goes out even if an ad is loaded or loading. Otherwise a
         // request is made only when it is neither.
         if (this.forceLoad || !this.launcher.interstitialAd.isLoaded() && !this.launcher.interstitialAd.isLoading()) {
            this.launcher.interstitialAd.loadAd((new AdRequest.Builder()).build());
         }
      }

   }
}
