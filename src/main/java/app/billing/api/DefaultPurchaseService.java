package app.billing.api;

import androidx.lifecycle.Observer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.zentafen.three.game.save.SaveManager;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.billing.BillingLifecycle;
import app.game.core.PlayerInventory;
import d.e.a.a.shop.PurchaseCheckCallback;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.SubscriptionCheckCallback;
import d.e.a.a.shop.SubscriptionManager;
import d.e.a.a.shop.TokenStore;

/**
 * Buys through Google Play Billing, by way of the running BillingLifecycle: the purchase flow is
 * launched for the product's SkuDetails; a cancelled or failed flow reaches the listener through
 * BillingLifecycle.listener, and a bought product when its purchase shows up in
 * BillingLifecycle.purchases, where it is checked with the purchase server (SaveManager.server):
 * an item through PurchaseCheckCallback, the subscription through SubscriptionCheckCallback, which
 * activates it in SubscriptionManager. Only a purchase the check lets through is acknowledged and
 * reaches onPurchaseSucceeded. The purchases Play reports owned (restore, from the launcher's start
 * on) go through the same check: an item not yet acknowledged is credited as a shop buy is
 * (PlayerInventory.applyPurchase), and the subscription restores VIP. A product that the start-up
 * query left out (the offers) has its details asked for when it is bought. Without a connected
 * billing client every purchase fails.
 */
public class DefaultPurchaseService implements PurchaseService, Observer<List<Purchase>> {
    public BillingLifecycle billing;
    public String pendingProductId;
    public PurchaseListener pendingListener;
    /** Tokens checked in this run, so that Play reporting one again (a reconnect's query) does not restore it twice. */
    public final Set<String> checkedTokens = ConcurrentHashMap.newKeySet();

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
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(isSubscription(productId)
                    ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP)
                    .setSkusList(Collections.singletonList(productId)).build();
            lifecycle.billingClient.querySkuDetailsAsync(params, (result, list) -> {
                SkuDetails found = null;
                for (SkuDetails item : list == null ? Collections.<SkuDetails>emptyList() : list) {
                    if (productId.equals(item.getSku())) {
                        found = item;
                    }
                }
                if (found != null) {
                    launch(lifecycle, found, productId, listener);
                } else {
                    listener.onPurchaseFailed(new PurchaseResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                            "No product details for " + productId), productId);
                }
            });
            return;
        }
        launch(lifecycle, details, productId, listener);
    }

    private void launch(BillingLifecycle lifecycle, SkuDetails details, String productId, PurchaseListener listener) {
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

    /** Credits a restored item as a shop buy does; a restored subscription's check alone makes VIP active. */
    static final PurchaseListener RESTORED = new BasePurchaseListener() {
        @Override
        public void onPurchaseSucceeded(PurchaseResult result, String productId) {
            if (!isSubscription(productId)) {
                PlayerInventory.applyPurchase(ShopCatalog.findItem(productId));
            }
        }
    };

    /**
     * A purchase of the pending product that Play reports as purchased completes it; any other
     * purchased item not yet acknowledged, and the subscription, are restored, once a run each.
     */
    @Override
    public void onChanged(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (purchase.getSku().equals(pendingProductId)) {
                PurchaseListener listener = pendingListener;
                disconnect();
                checkedTokens.add(purchase.getPurchaseToken());
                check(purchase, listener);
            } else if ((!purchase.isAcknowledged() || isSubscription(purchase.getSku()))
                    && checkedTokens.add(purchase.getPurchaseToken())) {
                check(purchase, RESTORED);
            }
        }
    }

    /**
     * Asks the purchase server whether Play's token is good. The answer comes on the game thread;
     * a purchase it lets through is acknowledged, and a subscription the server refuses fails the
     * purchase.
     */
    private void check(Purchase purchase, PurchaseListener listener) {
        BillingLifecycle lifecycle = billing;
        String productId = purchase.getSku();
        String token = purchase.getPurchaseToken();
        Runnable bought = () -> {
            lifecycle.acknowledgePurchase(purchase);
            listener.onPurchaseSucceeded(new PurchaseResult(BillingClient.BillingResponseCode.OK, ""), productId);
        };
        boolean subscription = isSubscription(productId);
        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setUrl(SaveManager.server + (subscription ? "/purchases/subscription/validate" : "/purchases/item/validate")
                + "?token=" + URLEncoder.encode(token, StandardCharsets.UTF_8) + "&productId=" + URLEncoder.encode(productId, StandardCharsets.UTF_8)
                + "&packageName=" + "example.jewel.rush");
        request.setHeader("client_platform", "android");
        request.setTimeOut(30000);
        if (subscription) {
            Gdx.net.sendHttpRequest(request, new SubscriptionCheckCallback(TokenStore.getInstance(), token, () -> {
                if (SubscriptionManager.getInstance().active) {
                    bought.run();
                } else {
                    listener.onPurchaseFailed(new PurchaseResult(BillingClient.BillingResponseCode.ERROR,
                            "The subscription is not valid"), productId);
                }
            }));
        } else {
            Gdx.net.sendHttpRequest(request, new PurchaseCheckCallback(TokenStore.getInstance(), bought,
                    ShopCatalog.findItem(productId), token));
        }
    }

    private static boolean isSubscription(String productId) {
        return Arrays.asList(ShopCatalog.subscriptionIds).contains(productId);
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
