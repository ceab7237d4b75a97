package app.billing.api;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.Map;

import app.billing.BillingLifecycle;

/**
 * Buys through Google Play Billing, by way of the running BillingLifecycle: the purchase flow is
 * launched for the product's SkuDetails; a cancelled or failed flow reaches the listener through
 * BillingLifecycle.listener, and a bought product when its purchase shows up in
 * BillingLifecycle.purchases, where it is acknowledged. Without a connected billing client every
 * purchase fails.
 */
public class DefaultPurchaseService implements PurchaseService, Observer<List<Purchase>> {
    public BillingLifecycle billing;
    public String pendingProductId;
    public PurchaseListener pendingListener;

    @Override
    public void launchPurchase(String productId, PurchaseListener listener) {
        BillingLifecycle lifecycle = attach();
        if (lifecycle == null || lifecycle.billingClient == null || !lifecycle.billingClient.isReady()) {
            listener.onPurchaseFailed(new PurchaseResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                    "Billing is not connected"), productId);
            return;
        }
        SkuDetails details = find(lifecycle.skuDetails.getValue(), productId);
        if (details == null) {
            details = find(lifecycle.subsSkuDetails.getValue(), productId);
        }
        if (details == null) {
            listener.onPurchaseFailed(new PurchaseResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                    "No product details for " + productId), productId);
            return;
        }
        pendingProductId = productId;
        pendingListener = listener;
        lifecycle.listener = listener;
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        BillingResult result = lifecycle.billingClient.launchBillingFlow(lifecycle.app, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && pendingListener == listener) {
            disconnect();
            listener.onPurchaseFailed(new PurchaseResult(result.getResponseCode(), result.getDebugMessage()), productId);
        }
    }

    @Override
    public void disconnect() {
        if (billing != null && billing.listener == pendingListener) {
            billing.listener = null;
        }
        pendingListener = null;
        pendingProductId = null;
    }

    @Override
    public void flush() {
        BillingLifecycle lifecycle = attach();
        if (lifecycle == null || lifecycle.billingClient == null) {
            return;
        }
        if (lifecycle.billingClient.isReady()) {
            lifecycle.querySkuDetails();
        } else {
            lifecycle.connect();
        }
    }

    /** A purchase of the pending product that Play reports as purchased completes it. */
    @Override
    public void onChanged(List<Purchase> purchases) {
        if (purchases == null || pendingProductId == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (pendingProductId.equals(purchase.getSku())
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                PurchaseListener listener = pendingListener;
                String productId = pendingProductId;
                billing.acknowledgePurchase(purchase);
                disconnect();
                listener.onPurchaseSucceeded(new PurchaseResult(BillingClient.BillingResponseCode.OK, ""), productId);
                return;
            }
        }
    }

    private BillingLifecycle attach() {
        BillingLifecycle lifecycle = BillingLifecycle.instance;
        if (lifecycle != null && lifecycle != billing) {
            billing = lifecycle;
            lifecycle.purchases.observeForever(this);
        }
        return billing;
    }

    private static SkuDetails find(Map<String, SkuDetails> details, String productId) {
        return details == null ? null : details.get(productId);
    }
}
