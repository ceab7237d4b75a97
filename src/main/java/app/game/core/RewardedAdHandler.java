/*
 * Callback for a rewarded-ad request. When the feature gate is off it shows the no_internet_error
 * text. Otherwise it shows a loaded rewarded ad, or else a loaded interstitial, or else a
 * not-available toast.
 */
package app.game.core;

import android.widget.Toast;

import app.config.FeatureGate;
import com.google.android.gms.ads.InterstitialAd;
import com.zentafen.three.game.AndroidLauncher;

import java.util.Map;

public final class RewardedAdHandler implements AdManager.EventCallback {
    public final AdManager host;

    public RewardedAdHandler(AdManager host) {
        this.host = host;
    }

    @Override
    public final void handle(Map payload) {
        if (!FeatureGate.isEnabled()) {
            Toast.makeText(host.launcher.getApplicationContext(), App.getBundleString("no_internet_error"), Toast.LENGTH_SHORT).show();
        } else if (host.rewardedAd != null && host.rewardedAd.isLoaded()) {
            host.rewardedAd.show(host.launcher, host.rewardedCallback);
        } else {
            AndroidLauncher launcher = host.launcher;
            InterstitialAd interstitial = launcher.interstitialAd;
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
                // Posted after show, so any pending ad listener gets onOpened and is then cleared.
                launcher.post(ResourceReleaser.INSTANCE);
            } else {
                Toast.makeText(launcher.getApplicationContext(), "Ad is not available. Try again later", Toast.LENGTH_SHORT).show();
            }
            // Both fallback paths start a new rewarded load; showing a rewarded ad does not.
            host.loadRewardedAd();
        }
    }
}
