/*
 * Handles a completed weekend offer purchase: it credits the item through the player inventory,
 * closes the popup that offered it, then raises one scheduler count for each reward key.
 */
package app.popup;

import app.billing.api.BasePurchaseListener;
import app.billing.api.PurchaseResult;
import app.game.rewards.GameTaskScheduler;
import app.popup.reward.PopupManager;
import d.e.a.a.shop.ShopItem;

import java.util.Map;

public class ClaimCloseListener extends BasePurchaseListener {

    public final WeekendOfferPopup popup;
    public final ShopItem item;

    public ClaimCloseListener(WeekendOfferPopup popup, ShopItem item) {
        this.popup = popup;
        this.item = item;
    }

    @Override public void onPurchaseSucceeded(PurchaseResult result, String productId) {
        // The bought offer is credited (coins, lives time, items) through the shop's purchase path.
        app.game.core.PlayerInventory.applyPurchase(item);
        PopupManager.getInstance().closeSpecific(popup);
        // Only the keys matter here, and each counts once whatever its quantity in the map.
        for (Map.Entry<String, Integer> entry : item.rewards.entrySet()) {
            GameTaskScheduler.addCount(entry.getKey(), 1);
        }
    }
}
