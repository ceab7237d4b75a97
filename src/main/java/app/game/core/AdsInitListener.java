/*
 * Completion callback for Mobile Ads initialization: it marks the launcher as initialized, then
 * hands the rest of the setup, with its showAd flag, to an AdsSetupTask on the UI thread.
 */
package app.game.core;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zentafen.three.game.AndroidLauncher;

public class AdsInitListener implements OnInitializationCompleteListener {
   public final AndroidLauncher launcher;
   public final boolean showAd;

    public AdsInitListener(AndroidLauncher launcher, boolean showAd) {
      this.launcher = launcher;
      this.showAd = showAd;
   }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
      this.launcher.adsInitialized = true;
      this.launcher.runOnUiThread(new AdsSetupTask(this, this.showAd));
   }
}
