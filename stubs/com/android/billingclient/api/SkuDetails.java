// Stand-in for Google Play Billing's SkuDetails: only the product id. The stand-in client never
// returns any; the public constructor is for test code that needs one.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
