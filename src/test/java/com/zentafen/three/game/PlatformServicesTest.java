package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.billing.BillingLifecycle;
import app.billing.api.PurchaseListener;
import app.billing.api.PurchaseResult;
import app.config.AdController;
import app.game.core.App;
import app.game.core.GameSaveData;
import d.e.a.a.shop.ShopCatalog;
import support.GameRun;
import support.Platform;

/** J6/J7 ads through the event bus, J8 billing, J12 remote config: the launcher's platform services. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {
    final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        RewardedAd.testFill = false;
        RewardedAd.testReward = null;
        FirebaseRemoteConfig.testValues = null;
    }

    /** A rewarded ad shown through AdController: "watch.ad" on App's event bus. */
    void watchAd(GameRun run) {
        AdController.adPending = true; // GameInitializer's ad set-up
        run.activity.setRewardedEnabled(true);
        ShadowLooper.idleMainLooper();
        Platform.runPosted(run);
        assertEquals("rewarded ad loaded", 2, AdController.adState);
        AdController.showAd(new AdController.AdListener() {
            public void onOpened() { heard.add("reward"); }
            public void onClosed() { heard.add("closed"); }
        });
        ShadowLooper.idleMainLooper();
        Platform.runPosted(run);
    }

    @Test
    public void rewardedAdClosedWithoutRewardGrantsNothingAWatchedOneGrants() {
        RewardedAd.testFill = true;
        GameRun run = Platform.start();
        watchAd(run);
        assertEquals(List.of("closed"), heard);
        heard.clear();
        RewardedAd.testReward = new RewardItem();
        watchAd(run);
        assertEquals(List.of("reward"), heard);
    }

    PurchaseListener recorder() {
        return new PurchaseListener() {
            public void onPurchaseError(PurchaseResult r, String id) { heard.add("cancelled " + id); }
            public void onPurchaseFailed(PurchaseResult r, String id) { heard.add("failed " + id); }
            public void onPurchaseSucceeded(PurchaseResult r, String id) { heard.add("bought " + id); }
        };
    }

    @Test
    public void unpaidPurchaseGrantsNothing() {
        Platform.start();
        app.board2.GameHelper.trackEvent(ShopCatalog.productIds[0], recorder());
        assertEquals(List.of("failed " + ShopCatalog.productIds[0]), heard);
    }

    /** Play as a test pays it: the products are listed and a purchase flow buys the product. */
    static class PaidClient extends BillingClient {
        final BillingLifecycle billing;
        int acknowledged;

        PaidClient(BillingLifecycle billing) { this.billing = billing; }

        static BillingResult ok() { return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(); }

        @Override public boolean isReady() { return true; }

        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            List<SkuDetails> list = new ArrayList<>();
            for (String sku : ShopCatalog.productIds) list.add(new SkuDetails(sku));
            listener.onSkuDetailsResponse(ok(), list);
        }

        @Override public BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams params) {
            Purchase paid = new Purchase(params.getSkuDetails().getSku(), Purchase.PurchaseState.PURCHASED, "token-1", false);
            billing.onPurchasesUpdated(ok(), List.of(paid));
            return ok();
        }

        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            acknowledged++;
            listener.onAcknowledgePurchaseResponse(ok());
        }
    }

    @Test
    public void paidPurchaseIsGrantedAndAcknowledgedOnce() throws Exception {
        GameRun run = Platform.start();
        BillingLifecycle billing = BillingLifecycle.instance;
        PaidClient play = new PaidClient(billing);
        billing.billingClient = play;
        billing.querySkuDetails();
        String product = ShopCatalog.productIds[1];
        app.board2.GameHelper.trackEvent(product, recorder());
        billing.processPurchases(billing.purchases.getValue()); // the same purchase reported again (restore)
        assertEquals(List.of("bought " + product), heard);
        assertEquals(1, play.acknowledged);
        assertTrue(Gdx.app.getPreferences("consumed_token_prefs").getBoolean("token-1", false));
    }

    @Test
    public void remoteConfigFetchedAtStartIsApplied() throws Exception {
        FirebaseRemoteConfig.testValues = Map.of("one_time_event", "spring", "adaptive_banner", "on");
        GameRun run = GameRun.launch();
        App.instance.playerProfile = null;
        GameSaveData player = App.getCurrentPlayer();
        player.setFlag("flag.lives.infinite", true);
        player.dataStore.putString("levels.prefix.path", "maps.old").flush();
        com.velnedex.StartupLoader.ready(() -> { });
        Platform.await(() -> Platform.runPosted(run) >= 0 && player.dataStore.contains("last.remote.config.fetch"), "config applied");
        assertEquals("spring", player.dataStore.getString("one.time.event", ""));
        assertTrue(player.getFlag("flag.adaptive.banner"));
        assertFalse(player.getFlag("flag.lives.infinite"));
        assertEquals("maps", player.getLevelsPrefixPath());
        assertNotNull(App.instance.gameInfo);
    }
}
