// Stand-in for Google Play Billing's BillingClientStateListener: the connection callbacks the
// BillingClient stand-in calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
