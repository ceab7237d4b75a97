/*
 * Event callback that sets interstitials visible on the ad manager's launcher; the event's data
 * map is not read.
 */
package app.game.core;

import java.util.Map;

public final class EnableInterstitialCallback implements AdManager.EventCallback {
    public final AdManager saver;

    public EnableInterstitialCallback(AdManager adManager) {
        this.saver = adManager;
    }

    @Override
    public final void handle(Map map) {
        this.saver.launcher.setInterstitialVisible(true);
    }
}
