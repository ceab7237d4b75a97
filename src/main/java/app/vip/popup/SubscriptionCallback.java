/*
 * Turns the subscription purchase outcome into popup changes: success swaps the top popup for
 * ClaimVipPopup, failure swaps it for an error NotificationPopup, and an error result only prints
 * to standard output.
 */
package app.vip.popup;

import app.billing.api.PurchaseListener;
import app.billing.api.PurchaseResult;
import app.popup.reward2.NotificationPopup;
import app.popup.reward.PopupManager;

public class SubscriptionCallback implements PurchaseListener {

    public SubscriptionCallback(BecomeVipPopup popup) {
    }

    @Override
    public void onPurchaseError(PurchaseResult result, String details) {
        System.out.println("stop");
    }

    @Override
    public void onPurchaseFailed(PurchaseResult result, String details) {
        PopupManager.getInstance().replaceTop(new NotificationPopup("error"));
    }

    @Override
    public void onPurchaseSucceeded(PurchaseResult result, String details) {
        PopupManager.getInstance().replaceTop(new ClaimVipPopup());
    }
}
