/*
 * When run, compares the player's coins with the popup offer's price. If the coins fall short, it
 * pushes a ShopPopup; otherwise it runs the pending purchase. Equal coins count as enough.
 */
package app.popup;

import app.game.core.PlayerInventory;
import app.popup.shop.PurchaseState;
import app.popup.shop.ShopPopup;
import app.popup.reward.PopupManager;

public final class LevelGateRunnable implements Runnable {
    public final WoodenPackageOfferPopup popup;

    @Override
    public final void run() {
        WoodenPackageOfferPopup p = this.popup;
        if (PlayerInventory.getCoins() < p.offer.price) {
            PopupManager.getInstance().pushPopup(new ShopPopup());
        } else {
            PurchaseState.runPending();
        }
    }

    public LevelGateRunnable(WoodenPackageOfferPopup p) {
        this.popup = p;
    }
}
