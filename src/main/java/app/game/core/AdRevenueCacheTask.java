/*
 * Runnable that adds one ad's paid value, in micros with its currency code, to the current
 * player's stored ad revenue, then records an ad view for conversion tracking.
 */
package app.game.core;

import com.google.android.gms.ads.AdValue;

import app.game.rewards.ConversionTracker;

public final class AdRevenueCacheTask implements Runnable {
    public final AdValue adValue;

    public AdRevenueCacheTask(AdValue adValue2) {
        this.adValue = adValue2;
    }

    @Override
    public final void run() {
        AdValue adValue2 = this.adValue;
        GameApp.getCurrentPlayer().addAdRevenue(adValue2.getValueMicros(), adValue2.getCurrencyCode());
        ConversionTracker.trackAdView();
    }
}
