package app.billing.api;

/**
 * Buys products for the shop (GameHelper.trackEvent) and lets go of the pending purchase
 * (GameHelper.flushEvents).
 */
public interface PurchaseService {
    /** Starts the purchase of the product; the listener hears how it ended. */
    void launchPurchase(String productId, PurchaseListener listener);

    /** Forgets the listener of the pending purchase, so no later result reaches it. */
    void disconnect();

    /** Brings the product details and the owned purchases up to date (GameInitializer at start). */
    void flush();
}
