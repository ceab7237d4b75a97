package app.game.core;

import com.badlogic.gdx.Gdx;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import com.badlogic.gdx.Application;

public final class PaidEventListener implements OnPaidEventListener {
    public final AdManager saver;

    public PaidEventListener(AdManager adManager) {
        this.saver = adManager;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Precision 0 is UNKNOWN, and such values are dropped. The task is also skipped while
        // Gdx.app is null.
        if (adValue.getPrecisionType() != 0) {
            Application app = Gdx.app;
            if (app != null) {
                app.postRunnable(new PaidAdRevenueTask(adValue));
            }
        }
    }
}
