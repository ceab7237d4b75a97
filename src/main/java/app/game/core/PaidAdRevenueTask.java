package app.game.core;

import com.google.android.gms.ads.AdValue;

/**
 * A paid rewarded-ad event on the game thread: the revenue goes into the player's lifetime value
 * and one ad view is counted (AdRevenueTask2).
 */
public final class PaidAdRevenueTask implements Runnable {
    public final AdValue adValue;

    public PaidAdRevenueTask(AdValue adValue) {
        this.adValue = adValue;
    }

    @Override
    public void run() {
        new AdRevenueTask2(adValue).run();
    }
}
