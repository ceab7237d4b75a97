/*
 * Handles a tap on a boost item. An unchecked item with stock or a free use is shown as checked.
 * An unchecked item with none opens a shop popup for its package and hands a BoosterConsumeAction
 * to PurchaseState. A checked item is unchecked and its count refreshed from the inventory.
 */
package app.popup.reward.action;

import app.board2.GameHelper;
import app.game.core.PlayerInventory;
import app.popup.reward.PopupManager;
import app.popup.shop.PurchaseState;
import app.popup.shop.ShopItemPopup;
import d.e.a.a.shop.PurchaseRecord;

public final class BoosterUnlockAction implements Runnable {
    public final BoostItem owner;

    public BoosterUnlockAction
            (BoostItem owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BoostItem item = this.owner;
        int amount = PlayerInventory.getItemAmount(item.boostId);
        if (!item.checked) {
            if (amount > 0 || item.useFree) {
                item.showCheck();
            } else {
                // The booster id maps to a byte index, then to a package id; for example,
                // "ROCKET_ID" gives 2 and then "package.rocket". An id absent from the first
                // switch leaves index -1, which hits the second switch's default and leaves
                // purchaseId null.
                String purchaseId = null;
                byte index = -1;
                switch (item.boostId) {
                    default:
                        index = -1;
                        break;
                    case "DYNAMITE_ID":
                        index = 6;
                        break;
                    case "SHUFFLE_ID":
                        index = 5;
                        break;
                    case "LIGHTENING_ID":
                        index = 4;
                        break;
                    case "HYPER_ID":
                        index = 3;
                        break;
                    case "ROCKET_ID":
                        index = 2;
                        break;
                    case "ARROW_ID":
                        index = 1;
                        break;
                    case "HAMMER_ID":
                        index = 0;
                        break;
                }
                switch (index) {
                    default:
                        break;
                    case 0:
                        purchaseId = "package.hammer";
                        break;
                    case 1:
                        purchaseId = "package.arrow";
                        break;
                    case 2:
                        purchaseId = "package.rocket";
                        break;
                    case 3:
                        purchaseId = "package.hyper";
                        break;
                    case 6:
                        purchaseId = "package.dynamite";
                        break;
                    case 5:
                        purchaseId = "package.shuffle";
                        break;
                    case 4:
                        purchaseId = "package.lightening";
                        break;
                }

                PurchaseRecord purchaseRecord = GameHelper.getBoosterInfo(purchaseId);
                ShopItemPopup shopItemPopup = new ShopItemPopup(purchaseRecord);
                PopupManager.getInstance().pushPopup(shopItemPopup);
                // The consume action is stored, not run here. Running it later closes this shop
                // popup, applies the record and checks the item.
                PurchaseState.setPending(new BoosterConsumeAction(item, shopItemPopup, purchaseRecord));
            }
        } else {
            // Unchecking shows the current inventory amount again through updateCount.
            item.checked = false;
            item.updateCount(PlayerInventory.getItemAmount(item.boostId));
        }
    }
}
