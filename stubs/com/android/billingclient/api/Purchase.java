// Stand-in for Google Play Billing's Purchase: product id, state, token and an acknowledged flag. The stand-in
// client never creates one (nothing is paid); the public constructor is for test code.
package com.android.billingclient.api;

/**
 * Returns the values given to its constructors, and the two-argument one leaves the SKU null and
 * the state PURCHASED. The library's Purchase is instead built from the purchase JSON and a
 * signature, and reads these fields from that JSON.
 */
public final class Purchase {
    private final String purchaseToken;
    private final boolean acknowledged;
    private String sku;
    private int purchaseState = PurchaseState.PURCHASED;

    public Purchase(String purchaseToken, boolean acknowledged) {
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public Purchase(String sku, int purchaseState, String purchaseToken, boolean acknowledged) {
        this(purchaseToken, acknowledged);
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final java.util.List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, java.util.List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public java.util.List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
