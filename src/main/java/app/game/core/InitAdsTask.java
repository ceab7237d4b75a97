/*
 * Runnable that starts the mobile ads SDK once per launcher. The adsInitialized flag is set first,
 * so a second run does nothing. The launcher then configures ads, and the SDK is initialized with
 * a listener that carries the interstitial choice.
 */
package app.game.core;

import com.google.android.gms.ads.MobileAds;
import com.zentafen.three.game.AndroidLauncher;

public final class InitAdsTask implements Runnable {
    public final AndroidLauncher launcher;
    public final boolean showInterstitialAds;

    public InitAdsTask(AndroidLauncher androidLauncher, boolean z) {
        this.launcher = androidLauncher;
        this.showInterstitialAds = z;
    }

    @Override
    public final void run() {
        AndroidLauncher androidLauncher = this.launcher;
        boolean z = this.showInterstitialAds;
        if (!androidLauncher.adsInitialized) {
            androidLauncher.adsInitialized = true;
            androidLauncher.configureAds();
            MobileAds.initialize(androidLauncher, new AdsInitListener(androidLauncher, z));
        }
    }
}
