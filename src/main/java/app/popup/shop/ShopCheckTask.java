/*
 * Runs the pending purchase when the player's coins reach the item's price, so 100 coins are
 * enough for a price of 100. Otherwise it opens a new shop popup.
 */
package app.popup.shop;

import app.game.core.PlayerInventory;
import app.popup.reward.PopupManager;

public final class ShopCheckTask implements Runnable {
    public final ShopItemPopup popup;

    public ShopCheckTask(ShopItemPopup shopItemPopup) {
        this.popup = shopItemPopup;
    }

    @Override
    public void run() {
        if (PlayerInventory.getCoins() >= this.popup.shopItem.price) {
            PurchaseState.runPending();
        } else {
            PopupManager.getInstance().pushPopup(new ShopPopup());
        }
    }

}
