/*
 * Event callback that switches interstitial ads off on the ad manager's launcher; the event's data
 * map is not read.
 */
package app.game.core;

import java.util.Map;

public final class DisableInterstitialCallback implements AdManager.EventCallback {
    public final AdManager saver;

    public DisableInterstitialCallback(AdManager adManager) {
        this.saver = adManager;
    }

    @Override
    public final void handle(Map map) {
        this.saver.launcher.setInterstitialEnabled(false);
    }
}
