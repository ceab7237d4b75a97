/*
 * Runnable that adds one ad's paid value, in micros with its currency code, to the current
 * player's stored ad revenue, with no view tracked.
 */
package app.game.core;

import com.google.android.gms.ads.AdValue;

public final class AdRevenueTask implements Runnable {
    public final AdValue adValue;

    public AdRevenueTask(AdValue adValue2) {
        this.adValue = adValue2;
    }

    @Override
    public final void run() {
        AdValue adValue2 = this.adValue;
        GameApp.getCurrentPlayer().addAdRevenue(adValue2.getValueMicros(), adValue2.getCurrencyCode());
    }
}
