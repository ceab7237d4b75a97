package app.popup;

import app.billing.api.PurchaseResult;
import app.board2.GameHelper;
import app.popup.reward.PopupManager;
import app.popup.shop.PurchaseState;

public class AdsFreePurchaseListener implements app.billing.api.PurchaseListener {
    public final AdsFreePopup popup;

    @Override
    public void onPurchaseSucceeded(PurchaseResult res, String extra) {
        // Success runs the pending purchase, flushes events, then closes this popup. Errors and
        // failures do nothing, leaving it open.
        // The remove-ads product is credited through the shop's purchase path (sets ads-free).
        app.game.core.PlayerInventory.applyPurchase(d.e.a.a.shop.ShopCatalog.findItem(extra));
        PurchaseState.runPending();
        GameHelper.flushEvents();
        PopupManager.getInstance().closeSpecific(this.popup);
    }

    @Override
    public void onPurchaseError(PurchaseResult res, String extra) {
    }

    @Override
    public void onPurchaseFailed(PurchaseResult res, String extra) {
    }

    public AdsFreePurchaseListener(AdsFreePopup p) {
        this.popup = p;
    }
}
