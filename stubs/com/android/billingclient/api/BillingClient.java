// Stand-in for Google Play Billing's BillingClient, offline and unpaid: startConnection finishes
// setup with OK at once, SKU queries answer OK with an empty list, acknowledgements answer OK.
// Built with newBuilder(context).setListener(..).enablePendingPurchases().build() (or the public
// constructor in test code). launchBillingFlow buys nothing: it answers ITEM_UNAVAILABLE and tells
// the PurchasesUpdatedListener so; queryPurchases finds no purchase.
package com.android.billingclient.api;

import java.util.Collections;

public class BillingClient {
    private boolean ready;
    private PurchasesUpdatedListener purchasesUpdatedListener;

    public BillingClient() {
    }

    public static Builder newBuilder(android.content.Context context) {
        return new Builder();
    }

    public BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams params) {
        BillingResult answer = ready
                ? result(BillingResponseCode.ITEM_UNAVAILABLE, "nothing can be bought here")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(answer, null);
        }
        return answer;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), Collections.<Purchase>emptyList());
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing here. Play Billing's build() throws if this call was never made.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike Play Billing, which throws when no purchases listener was given, this builds even
         * with a null listener.
         */
        public BillingClient build() {
            BillingClient client = new BillingClient();
            client.purchasesUpdatedListener = listener;
            return client;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // The setup callback runs on the calling thread before this returns. Play Billing answers
        // asynchronously.
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
            return;
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), Collections.<SkuDetails>emptyList());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"));
            return;
        }
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {
        }
    }

    /**
     * Only some of Play Billing's codes are here. SERVICE_TIMEOUT, FEATURE_NOT_SUPPORTED and
     * ITEM_NOT_OWNED are not defined.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }
}
