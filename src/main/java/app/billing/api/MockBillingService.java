package app.billing.api;

import com.android.billingclient.api.BillingClient;

/**
 * A purchase service for a device without billing: every purchase fails as billing unavailable.
 * BecomeVipPopup shows no prices while this service is in use.
 */
public class MockBillingService implements PurchaseService {
    @Override
    public void launchPurchase(String productId, PurchaseListener listener) {
        if (listener != null) {
            listener.onPurchaseFailed(new PurchaseResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    "Billing is not available"), productId);
        }
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void flush() {
    }
}
