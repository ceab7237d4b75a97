/*
 * Runnable that credits one paid ad event's value, in micros with its currency code, to the
 * current player and then records an ad view.
 */
package app.game.core;

import app.game.rewards.ConversionTracker;
import com.google.android.gms.ads.AdValue;

public final class AdRevenueTask2 implements Runnable {
    public final AdValue adValue;

    public AdRevenueTask2(AdValue adValue) {
        this.adValue = adValue;
    }

    @Override
    public final void run() {
        App.getCurrentPlayer().addAdRevenue(adValue.getValueMicros(), adValue.getCurrencyCode());
        ConversionTracker.trackAdView();
    }
}
