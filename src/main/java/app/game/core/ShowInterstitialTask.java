/*
 * Runnable that shows the launcher's interstitial only when one exists, the player is not ad-free
 * and it has loaded. Just before showing, it zeroes the interstitial counter and sets the ads-free
 * popup flag and the app's loaded flag.
 */
package app.game.core;

import com.zentafen.three.game.AndroidLauncher;

import app.popup.AdsFreePopup;

public final class ShowInterstitialTask implements Runnable {
    public final AndroidLauncher launcher;

    public ShowInterstitialTask(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    @Override
    public final void run() {
        AndroidLauncher androidLauncher = this.launcher;
        if (androidLauncher.interstitialAd != null && !GameApp.instance.getPlayerProfile().adsFree && androidLauncher.interstitialAd.isLoaded()) {
            InterstitialCounter.count = 0;
            AdsFreePopup.adsDisabled = true;
            GameApp.instance.loaded = true;
            androidLauncher.interstitialAd.show();
        }
    }
}
