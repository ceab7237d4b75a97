package app.billing.api;

/**
 * Told how a purchase started with PurchaseService.launchPurchase ended. The String is the product
 * id the purchase was for, or null where the billing service gave none.
 */
public interface PurchaseListener {
    /** The player cancelled the purchase. */
    void onPurchaseError(PurchaseResult result, String productId);

    /** The purchase could not be made. */
    void onPurchaseFailed(PurchaseResult result, String productId);

    /** The product was bought. */
    void onPurchaseSucceeded(PurchaseResult result, String productId);
}
