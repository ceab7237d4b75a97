/*
 * Finishes a booster purchase once it is triggered. It adds the first item and amount listed in
 * the purchase record to the inventory and takes the price from the coins. It then closes the shop
 * popup and resets the bottom panel, and 0.65 seconds later it opens that booster's guide through
 * ShowBoostHint. UseBoostTask builds it and hands it to PurchaseState as the pending action.
 */
package app.ui.boost;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board2.GameHelper;
import app.game.core.PlayerInventory;
import app.popup.reward.PopupManager;
import app.popup.shop.ShopItemPopup;
import d.e.a.a.shop.PurchaseRecord;

public final class ApplyBoostTask implements Runnable {
    public final BoostItem panel;
    public final PurchaseRecord boostState;
    public final ShopItemPopup boostData;
    public final String boostId;

    @Override
    public final void run() {
        BoostItem bVar = this.panel;
        PurchaseRecord purchaseRecord = this.boostState;
        ShopItemPopup shopItemPopup = this.boostData;
        String str = this.boostId;
        String str2 = purchaseRecord.contents.getFirst().first;
        int intValue = purchaseRecord.contents.getFirst().second.intValue();
        PlayerInventory.addItemAmount(str2, intValue);


        PlayerInventory.addCoins(-purchaseRecord.price);
        PopupManager.getInstance().closeSpecific(shopItemPopup);
        // Resets the actor stored under "BOTTOM_PANEL" so the booster counts can reflect the item
        // just added.
        GameHelper.levelProvider.children.get("BOTTOM_PANEL").reset();
        bVar.addAction(Actions.delay(0.65f, Actions.run(new ShowBoostHint(str))));
    }

    public ApplyBoostTask(BoostItem bVar, PurchaseRecord purchaseRecord, ShopItemPopup shopItemPopup, String str) {
        this.panel = bVar;
        this.boostState = purchaseRecord;
        this.boostData = shopItemPopup;
        this.boostId = str;
    }
}
