/*
 * Exercises the services the launcher installs: rewarded ads, Play billing and remote config. The
 * game is started, and static hooks decide ad fills, rewards, paid values, owned purchases and
 * config values. Ad callbacks and billing results are collected in the shared heard list. Purchase
 * tokens are checked against a local HTTP server that SaveManager.server points to, and the
 * address is restored in finally. Between steps, ShadowLooper and Platform.runPosted drain work
 * posted to the main looper and to the game's queue. tearDown resets the static hooks so one
 * test's settings cannot reach the next.
 */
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

import com.badlogic.gdx.Gdx;
import com.sun.net.httpserver.HttpServer;
import com.zentafen.three.game.save.SaveManager;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.billing.BillingLifecycle;
import app.billing.QueryPurchasesTask;
import app.billing.api.PurchaseListener;
import app.billing.api.PurchaseResult;
import app.config.AdController;
import app.game.core.App;
import app.game.core.PlayerInventory;
import app.game.core.GameSaveData;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.SubscriptionManager;
import support.GameRun;
import support.PaidPlay;
import support.Platform;

/** Ads through the event bus, billing, remote config: the launcher's platform services. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {
    /**
     * Records, in order, what the ad and purchase listeners report; tests compare it with an
     * expected list and clear it between phases.
     */
    final List<String> heard = new ArrayList<>();

    /**
     * The ad and config hooks are static, so without this reset a fill, reward, paid value or
     * config map set by one test would apply to later tests in the same JVM.
     */
    @After
    public void tearDown() {
        RewardedAd.testFill = false;
        RewardedAd.testReward = null;
        RewardedAd.testPaid = null;
        FirebaseRemoteConfig.testValues = null;
    }

    /** A rewarded ad, loaded as the launcher's own start set it up, shown through AdController: "watch.ad" on App's event bus. */
    void watchAd(GameRun run) {
        // Setting adPending requests a rewarded ad load. The main looper then runs the load, and
        // runPosted hands the result to the game's queue; adState 2 is the loaded state.
        AdController.adPending = true; // GameInitializer's ad set-up
        ShadowLooper.idleMainLooper();
        Platform.runPosted(run);
        assertEquals("rewarded ad loaded", 2, AdController.adState);
        // Each showing is expected to record one of the two entries: reward through onOpened when
        // the ad grants, closed through onClosed when it does not.
        AdController.showAd(new AdController.AdListener() {
            public void onOpened() { heard.add("reward"); }
            public void onClosed() { heard.add("closed"); }
        });
        // Showing the ad also posts work, so both queues are drained again before heard is read.
        ShadowLooper.idleMainLooper();
        Platform.runPosted(run);
    }

    /** The start sets up rewarded ads; a closed one grants nothing, a watched one grants, and its revenue goes into the player's LTV. */
    @Test
    public void rewardedAdClosedWithoutRewardGrantsNothingAWatchedOneGrants() {
        // testFill makes ad loads succeed. With no testReward set, the first showing ends with
        // only "closed".
        RewardedAd.testFill = true;
        GameRun run = Platform.start();
        watchAd(run);
        assertEquals(List.of("closed"), heard);
        heard.clear();
        RewardedAd.testReward = new RewardItem();
        // The paid value of 1500 micros must be added once to user.ads.ltv.micros. Its value
        // before the second showing serves as the baseline.
        RewardedAd.testPaid = new AdValue(1, "USD", 1500);
        long ltv = App.getCurrentPlayer().dataStore.getLong("user.ads.ltv.micros", 0);
        watchAd(run);
        assertEquals(List.of("reward"), heard);
        assertEquals(ltv + 1500, App.getCurrentPlayer().dataStore.getLong("user.ads.ltv.micros", 0));
    }

    /**
     * Turns each billing outcome into one heard entry carrying the product id, such as "bought "
     * plus the id.
     */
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
        // With no PaidPlay installed nothing is paid. The listener must report failed before
        // trackEvent returns, since heard is checked at once.
        app.board2.GameHelper.trackEvent(ShopCatalog.productIds[0], recorder());
        assertEquals(List.of("failed " + ShopCatalog.productIds[0]), heard);
    }

    /** Play (as a test pays it) sells; the purchase server's check decides; restore does not pay again. */
    @Test
    public void aPaidPurchaseCountsOnceAndOnlyWhenThePurchaseServerAcceptsItsToken() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Each request path is kept in arrival order. The answer is isPurchaseValid true only for
        // a path mentioning token-1, and false otherwise.
        HttpServer server = Platform.http(r -> { asked.add(r[1]); return "{\"isPurchaseValid\":" + r[1].contains("token-1") + "}"; });
        // SaveManager.server is the static base address the purchase check uses; it is saved and
        // restored so other tests keep their own address.
        String home = SaveManager.server;
        SaveManager.server = Platform.url(server);
        try {
            GameRun run = Platform.start();
            PaidPlay play = PaidPlay.install();
            String product = ShopCatalog.productIds[1];
            app.board2.GameHelper.trackEvent(product, recorder());
            // Each poll drains the game's posted work; the >= 0 comparison exists only so
            // runPosted runs inside the condition, and the non-empty heard list decides.
            Platform.await(() -> Platform.runPosted(run) >= 0 && !heard.isEmpty(), "checked purchase");
            // A second purchase query, as a restore does. The token is now acknowledged, so no
            // second bought entry may appear.
            new QueryPurchasesTask(BillingLifecycle.instance).run(); // Play reports it owned again, now acknowledged (restore)
            assertEquals(List.of("bought " + product), heard);
            assertTrue(asked.get(0), asked.get(0).startsWith("/purchases/item/validate?token=token-1&productId=" + product));
            assertEquals(1, play.acknowledged);
            // The accepted token is marked in consumed_token_prefs under its own name.
            assertTrue(Gdx.app.getPreferences("consumed_token_prefs").getBoolean("token-1", false));
            play.token = "token-2"; // a token the server refuses buys nothing
            // A different product bought with token-2, which the server refuses.
            app.board2.GameHelper.trackEvent(ShopCatalog.productIds[2], recorder());
            Platform.await(() -> asked.size() == 2, "second check");
            // The wait and the drain give the refused check's answer time to arrive and be
            // handled, so a wrong grant or acknowledgement would show in the asserts below.
            GameRun.pause(300);
            Platform.runPosted(run);
            // Still one entry: the refused purchase adds nothing to heard, not even a failed
            // entry.
            assertEquals(1, heard.size());
            assertEquals(1, play.acknowledged); // only after the server's check accepts
        } finally {
            server.stop(0);
            SaveManager.server = home;
        }
    }

    /**
     * Restore: at start Play reports what the player owns; each goes through the purchase server's check. A coin
     * pack not yet acknowledged is credited, then acknowledged; one the server refuses is neither; one acknowledged on
     * an earlier run is not paid again; the owned VIP subscription is active again.
     */
    @Test
    public void ownedPurchasesAreCheckedAtStartCreditedThenAcknowledgedAndVipRestored() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Subscription checks always pass, item checks pass only for token owned-1, and any other
        // path gets a null answer.
        HttpServer server = Platform.http(r -> {
            asked.add(r[1]);
            return r[1].startsWith("/purchases/subscription/validate?") ? "{\"isValidSubscription\":true}"
                    : r[1].startsWith("/purchases/item/validate?") ? "{\"isPurchaseValid\":" + r[1].contains("token=owned-1") + "}" : null;
        });
        String home = SaveManager.server;
        SaveManager.server = Platform.url(server);
        // Ending the earlier start and clearing the subscription instance make this launch read
        // subscription state fresh, so active starts false.
        GameRun.exit(); // a new process: an earlier start in this JVM ends, the subscription state is read again
        SubscriptionManager.instance = null;
        try {
            GameRun run = GameRun.home(GameRun.prefs().edit().putInt("last.cum.level", 4));
            assertFalse(SubscriptionManager.getInstance().active);
            int coins = PlayerInventory.getCoins();
            String pack = ShopCatalog.productIds[1];
            // Four owned purchases: owned-1, which the server accepts, owned-2, which it refuses,
            // old-1, acknowledged on an earlier run, and the VIP subscription subs-1.
            PaidPlay play = PaidPlay.install(new Purchase(pack, Purchase.PurchaseState.PURCHASED, "owned-1", false),
                    new Purchase(pack, Purchase.PurchaseState.PURCHASED, "owned-2", false),
                    new Purchase(ShopCatalog.productIds[2], Purchase.PurchaseState.PURCHASED, "old-1", true),
                    new Purchase("daily.gift.subs", Purchase.PurchaseState.PURCHASED, "subs-1", true));
            // Three server calls are expected, for owned-1, owned-2 and subs-1, because old-1 is
            // never checked. pause(10) paces the polls and must return true.
            run.until(() -> GameRun.pause(10) && asked.size() == 3 && SubscriptionManager.getInstance().active
                    && PlayerInventory.getCoins() > coins, 500, "owned purchases checked");
            // The extra wait and frames let any late grant or acknowledgement land, so the exact
            // totals below would catch a second credit.
            GameRun.pause(300);
            run.frames(5);
            // The pack's sortOrder in coins is credited once, for owned-1 alone; the refused
            // owned-2 adds nothing.
            assertEquals(coins + ShopCatalog.findItem(pack).sortOrder, PlayerInventory.getCoins());
            assertEquals(1, play.acknowledged);
            assertTrue(Gdx.app.getPreferences("consumed_token_prefs").getBoolean("owned-1", false));
            assertFalse(asked.toString().contains("old-1"));
            // The restored subscription keeps the token Play reported for it.
            assertEquals("subs-1", SubscriptionManager.getInstance().token);
        } finally {
            server.stop(0);
            SaveManager.server = home;
            // Cleared again, so later tests rebuild the subscription state instead of seeing this
            // one's.
            SubscriptionManager.instance = null;
            GameRun.exit();
        }
    }

    @Test
    public void remoteConfigFetchedAtStartIsApplied() throws Exception {
        // The fetch serves these two keys; they are expected to land as one.time.event and
        // flag.adaptive.banner.
        FirebaseRemoteConfig.testValues = Map.of("one_time_event", "spring", "adaptive_banner", "on");
        GameRun run = GameRun.launch();
        App.instance.playerProfile = null;
        GameSaveData player = App.getCurrentPlayer();
        // Infinite lives and a levels path of maps.old are set first, so the assertions show the
        // applied config turning them back to off and maps.
        player.setFlag("flag.lives.infinite", true);
        player.dataStore.putString("levels.prefix.path", "maps.old").flush();
        // StartupLoader.ready is called with an empty callback before waiting for the fetch's
        // last.remote.config.fetch mark.
        com.velnedex.StartupLoader.ready(() -> { });
        Platform.await(() -> Platform.runPosted(run) >= 0 && player.dataStore.contains("last.remote.config.fetch"), "config applied");
        assertEquals("spring", player.dataStore.getString("one.time.event", ""));
        assertTrue(player.getFlag("flag.adaptive.banner"));
        assertFalse(player.getFlag("flag.lives.infinite"));
        assertEquals("maps", player.getLevelsPrefixPath());
        // gameInfo must also be filled by the time the config has been applied.
        assertNotNull(App.instance.gameInfo);
    }
}
