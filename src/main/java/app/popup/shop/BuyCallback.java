/*
 * Receives billing results for a shop purchase. Failure and error leave the popup open. Success
 * credits the item found by the returned SKU, runs any buy waiting in PurchaseState, logs
 * Buy_Success with the stored params and closes the top popup.
 */
package app.popup.shop;

import app.board2.GameHelper;
import app.game.core.App;
import app.popup.reward.PopupManager;
import app.billing.api.PurchaseListener;
import app.billing.api.PurchaseResult;

import java.util.Map;

public class BuyCallback implements PurchaseListener {
   public final Map params;

   public BuyCallback(BuyButton buyButton, Map params) {
      this.params = params;
   }

   @Override
   public void onPurchaseFailed(PurchaseResult purchaseResult, String s) {
      // Only pending events are flushed, and any action held in PurchaseState stays in place.
      GameHelper.flushEvents();
   }

   @Override
   public void onPurchaseSucceeded(PurchaseResult result, String skuId) {
      GameHelper.flushEvents();
      // The bought pack is credited first (coins, lives time, items), then the buy that was
      // waiting on coins runs.
      app.game.core.PlayerInventory.applyPurchase(d.e.a.a.shop.ShopCatalog.findItem(skuId));
      PurchaseState.runPending();
      App.instance.sendFirebaseEvent("Buy_Success", this.params);
      PopupManager.getInstance().closeTop();
   }

   @Override
   public void onPurchaseError(PurchaseResult purchaseResult, String s) {
   }
}
