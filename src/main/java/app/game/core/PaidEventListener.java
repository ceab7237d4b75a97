package app.game.core;

import c.g.b.b;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import d.b.a.a;

public final class PaidEventListener implements OnPaidEventListener {
    public final AdManager saver;

    public PaidEventListener(AdManager adManager) {
        this.saver = adManager;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Precision 0 is UNKNOWN, and such values are dropped. The task is also skipped while
        // b.m_2 is null.
        if (adValue.getPrecisionType() != 0) {
            a aVar = b.m_2;
            if (aVar != null) {
                aVar.l(new PaidAdRevenueTask(adValue));
            }
        }
    }
}
