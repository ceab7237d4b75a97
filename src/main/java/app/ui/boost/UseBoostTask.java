/*
 * Tap handler for a booster button. It first dismisses a visible tutorial layer. After that, a tap
 * closes any open power-up guide. Otherwise, only while GameScreen reports a running turn and
 * GameBoard reports hasNoMoves, it opens the guide if the player owns the booster, or starts a
 * purchase if the player does not. The purchase path pushes a ShopItemPopup, stores the price and
 * leaves an ApplyBoostTask pending to finish the buy.
 */
package app.ui.boost;

import app.effects.GameBoard;
import app.game.core.PlayerInventory;
import app.game.level.GameScreen;
import app.popup.reward.PopupManager;
import app.popup.shop.PurchaseState;
import app.popup.shop.ShopItemPopup;
import app.powerup.PowerupManager;
import d.e.a.a.shop.PurchaseRecord;

public final class UseBoostTask implements Runnable {
    public final BoostItem boostItem;
    public final String boostId;
    public final PurchaseRecord boostState;

    @Override
    public final void run() {
        BoostItem bVar = this.boostItem;
        String str = this.boostId;
        PurchaseRecord purchaseRecord = this.boostState;
        if (GameScreen.instance.tutorialLayer.isLayerVisible()) {
            GameScreen.instance.tutorialLayer.clear();
            GameScreen.instance.tutorialLayer.fadeOut();
        }
        // If a guide is open, it is closed and this tap does nothing more.
        if (PowerupManager.getInstance().guideShown) {
            PowerupManager.hideGuide();
        } else if (GameScreen.instance.isTurnRunning() && GameBoard.getInstance().hasNoMoves()) {
            int j = PlayerInventory.getItemAmount(str);
            if (j > 0) {
                PowerupManager.showGuide(str, false);
            } else {
                ShopItemPopup itemPopup = new ShopItemPopup(purchaseRecord);
                PopupManager.getInstance().pushPopup(itemPopup);
                // The price goes into PurchaseState, and the ApplyBoostTask is handed over as the
                // pending action instead of being run here.
                PurchaseState.setValue(purchaseRecord.price);
                ApplyBoostTask task = new ApplyBoostTask(bVar, purchaseRecord, itemPopup, str);
                PurchaseState.setPending(task);
            }
        }
    }

    public UseBoostTask(BoostItem bVar, String str, PurchaseRecord purchaseRecord) {
        this.boostItem = bVar;
        this.boostId = str;
        this.boostState = purchaseRecord;
    }
}
