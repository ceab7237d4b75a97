package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Play for the player's owned in-app products and subscriptions (restore) and hands the
 * combined list to BillingLifecycle.processPurchases. Runs on its own thread, since the query
 * blocks.
 */
public final class QueryPurchasesTask implements Runnable {
    public final BillingLifecycle owner;

    public QueryPurchasesTask(BillingLifecycle owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BillingClient client = owner.billingClient;
        List<Purchase> all = new ArrayList<>();
        for (String type : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
            Purchase.PurchasesResult result = client.queryPurchases(type);
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingLifecycle", "queryPurchases " + type + ": " + result.getResponseCode());
                return;
            }
            if (result.getPurchasesList() != null) {
                all.addAll(result.getPurchasesList());
            }
        }
        owner.processPurchases(all);
    }
}
