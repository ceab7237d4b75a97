/*
 * Starts a rewarded ad and passes a BoosterFlyAnimation for the owner popup to receive the ad's
 * opened and closed callbacks.
 */
package app.popup.reward;

import app.config.AdController;

public final class PopupReadyAction implements Runnable {

    public final RewardBoosterPopup owner;

    @Override
    public final void run() {
        RewardBoosterPopup rewardboosterpopup = owner;


        AdController.showAd(new BoosterFlyAnimation(rewardboosterpopup));
    }

    public PopupReadyAction(RewardBoosterPopup owner) {
        super();
        this.owner = owner;
    }
}
