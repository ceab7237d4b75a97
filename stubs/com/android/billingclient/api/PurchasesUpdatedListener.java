// Stand-in for Google Play Billing's PurchasesUpdatedListener: the purchase-result callback the
// game implements (BillingLifecycle); nothing in the stand-in calls it, test code may.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
