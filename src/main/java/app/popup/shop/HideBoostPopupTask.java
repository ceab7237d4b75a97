/*
 * Closes the given boost-unlocked popup through PopupManager.closeSpecific and serves as the claim
 * button's action.
 */
package app.popup.shop;

import app.popup.reward.PopupManager;

public final class HideBoostPopupTask implements Runnable {
    public final BoostUnlockedPopup popup;

    public HideBoostPopupTask(BoostUnlockedPopup boostUnlockedPopup) {
        this.popup = boostUnlockedPopup;
    }

    @Override
    public void run() {
        PopupManager.getInstance().closeSpecific(this.popup);
    }

}
