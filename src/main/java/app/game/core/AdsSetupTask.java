/*
 * Runnable holding one flag, fixed at construction, that switches both interstitial and rewarded
 * ads on or off on the owner's launcher. Only after both are set is the ads-ready notifier told.
 */
package app.game.core;

public final class AdsSetupTask implements Runnable {
    public final AdsInitListener owner;
    public final boolean showInterstitialAds;

    public AdsSetupTask(AdsInitListener adsInitListener, boolean z) {
        this.owner = adsInitListener;
        this.showInterstitialAds = z;
    }

    @Override
    public final void run() {
        AdsInitListener adsInitListener = this.owner;
        boolean z = this.showInterstitialAds;
        adsInitListener.launcher.setInterstitialEnabled(z);
        adsInitListener.launcher.setRewardedEnabled(z);
        adsInitListener.launcher.adsReadyNotifier.notifyReady();
    }
}
