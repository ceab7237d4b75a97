// Stand-in for Google Play Billing's Purchase: a token and an acknowledged flag. The stand-in
// client never creates one (nothing is paid); the public constructor is for test code.
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(String purchaseToken, boolean acknowledged) {
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
