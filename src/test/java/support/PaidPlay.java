package support;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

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
 * the product with the current token, acknowledgements are counted, and the purchases query reports
 * what the player owns (bought here or given to install), acknowledged once acknowledged. install()
 * puts it behind the running BillingLifecycle, which queries the catalogue and the owned purchases
 * as it does when it connects.
 */
public class PaidPlay extends BillingClient {
    final BillingLifecycle billing;
    public String token = "token-1";
    public int acknowledged;
    final List<Purchase> owned = new CopyOnWriteArrayList<>();

    PaidPlay(BillingLifecycle billing) { this.billing = billing; }

    public static PaidPlay install(Purchase... owned) {
        PaidPlay play = new PaidPlay(BillingLifecycle.instance);
        play.owned.addAll(List.of(owned));
        play.billing.billingClient = play;
        List<Purchase> reported = play.billing.purchases.getValue();
        play.billing.querySkuDetails();
        for (int i = 0; i < 100 && play.billing.purchases.getValue() == reported; i++) GameRun.pause(50); // the purchases query runs on its own thread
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
        owned.add(paid);
        billing.onPurchasesUpdated(ok(), List.of(paid));
        return ok();
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        acknowledged++;
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(params.getPurchaseToken())) owned.set(owned.indexOf(p), new Purchase(p.getSku(), p.getPurchaseState(), p.getPurchaseToken(), true));
        }
        listener.onAcknowledgePurchaseResponse(ok());
    }

    @Override public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) {
            if (List.of(ShopCatalog.subscriptionIds).contains(p.getSku()) == skuType.equals(SkuType.SUBS)) list.add(p);
        }
        return new Purchase.PurchasesResult(ok(), list);
    }
}
