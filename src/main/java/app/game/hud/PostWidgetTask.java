/*
 * Runnable that asks AdController to show an ad, passing a new DiamondAdsListener built for the
 * given panel.
 */
package app.game.hud;

import app.config.AdController;

public final class PostWidgetTask implements Runnable {
    public final DiamondAdsPanel screen;

    public PostWidgetTask(DiamondAdsPanel screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        DiamondAdsPanel screen = this.screen;
        DiamondAdsListener adRewardListener = new DiamondAdsListener(screen);
        AdController.showAd(adRewardListener);
    }
}
