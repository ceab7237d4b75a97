/*
 * Finishes a booster purchase begun by BoosterUnlockAction. It closes the shop popup, applies the
 * purchase record through PlayerInventory, then marks the boost item checked and resets it.
 */
package app.popup.reward.action;

import app.game.core.PlayerInventory;
import app.popup.reward.PopupManager;
import app.popup.shop.ShopItemPopup;
import d.e.a.a.shop.PurchaseRecord;

public final class BoosterConsumeAction implements Runnable {
    public final BoostItem owner;

    public final ShopItemPopup popup;

    public final PurchaseRecord record;

    public BoosterConsumeAction
            (BoostItem owner, ShopItemPopup popup, PurchaseRecord record) {
        this.owner = owner;
        this.popup = popup;
        this.record = record;
    }

    @Override
    public final void run() {
        BoostItem item = this.owner;
        ShopItemPopup shopItemPopup = this.popup;
        PurchaseRecord record = this.record;
        // The shop popup closes first, and the reward is applied before the item changes state.
        PopupManager.getInstance().closeSpecific(shopItemPopup);
        PlayerInventory.applyReward(record);
        item.checked = true;
        item.reset();
    }
}
