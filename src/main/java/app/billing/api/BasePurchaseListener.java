package app.billing.api;

/**
 * A PurchaseListener for callers that act only on a successful purchase: a cancelled or failed
 * purchase leaves everything as it was.
 */
public abstract class BasePurchaseListener implements PurchaseListener {
    @Override
    public void onPurchaseError(PurchaseResult result, String productId) {
    }

    @Override
    public void onPurchaseFailed(PurchaseResult result, String productId) {
    }
}
