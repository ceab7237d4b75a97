package support;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.billing.BillingLifecycle;
import d.e.a.a.shop.ShopCatalog;

/**
 * Play as a test pays it (test code only): every catalogue product is listed, a purchase flow buys
 * the product with the current token, and acknowledgements are counted. install() puts it behind
 * the running BillingLifecycle.
 */
public class PaidPlay extends BillingClient {
    final BillingLifecycle billing;
    public String token = "token-1";
    public int acknowledged;

    PaidPlay(BillingLifecycle billing) { this.billing = billing; }

    public static PaidPlay install() {
        PaidPlay play = new PaidPlay(BillingLifecycle.instance);
        play.billing.billingClient = play;
        play.billing.querySkuDetails();
        return play;
    }

    static BillingResult ok() { return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(); }

    @Override public boolean isReady() { return true; }

    @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Set<String> skus = new LinkedHashSet<>(List.of(ShopCatalog.productIds));
        skus.addAll(List.of(ShopCatalog.subscriptionIds));
        skus.addAll(ShopCatalog.prices.keySet());
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) list.add(new SkuDetails(sku));
        listener.onSkuDetailsResponse(ok(), list);
    }

    @Override public BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams params) {
        Purchase paid = new Purchase(params.getSkuDetails().getSku(), Purchase.PurchaseState.PURCHASED, token, false);
        billing.onPurchasesUpdated(ok(), List.of(paid));
        return ok();
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        acknowledged++;
        listener.onAcknowledgePurchaseResponse(ok());
    }
}
