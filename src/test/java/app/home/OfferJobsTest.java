/*
 * Drives the game from a returning player's home screen to check when each offer shows up and how
 * buying VIP depends on a local HTTP server's check. Each test reaches home through home(), which
 * moves the shadow clock forward and stores flags that keep already-shown presentations out of the
 * home queue. exitGame runs before and after every test and zeroes the static scheduler tallies
 * and offer singletons, so no state carries from one test to the next. The first test empties the
 * home task queue, then taps the home column's offer buttons. The second sends a VIP purchase
 * through a refusal, an accepted buy and a claim, then restarts and lets a token recheck end VIP.
 */
package app.home;

import static support.GameRun.prefs;
import static support.GameRun.find;
import static support.GameRun.pause;
import static org.junit.Assert.*;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sun.net.httpserver.HttpServer;
import com.zentafen.three.game.save.SaveManager;

import app.game.core.App;
import app.game.core.PlayerInventory;
import app.game.level.GameScreen;
import app.game.level.MainScreen;
import app.game.rewards.GameTaskScheduler;
import app.game.rewards.OverlayFadeStep;
import app.game.rewards.PopupTask;
import app.offers.StarterOfferState;
import app.offers.WeekendOffer;
import app.popup.AdsFreePopup;
import app.popup.LeaveLevelAction;
import app.popup.LevelClearPopup;
import app.popup.StarterOfferPopup;
import app.popup.StartLevelPopup;
import app.popup.WeekendOfferPopup;
import app.popup.reward.PopupManager;
import app.popup.reward2.NotificationPopup;
import app.shop.offer.MilestoneOffers;
import app.vip.popup.ClaimVipPopup;
import d.e.a.a.shop.SubscriptionManager;
import d.e.a.a.shop.TokenStore;
import support.GameRun;
import support.PaidPlay;
import support.Platform;

/** From the game's start: the offers show when due; VIP is bought through Play and the server's check, and pays while active. */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {
    /**
     * The running game from the latest home(); tap() and the frame loops drive it, and each home()
     * call replaces it.
     */
    GameRun run;

    @Before @After
    public void exitGame() {
        GameRun.exit();
        // These scheduler fields are static and outlive a test in this JVM, so a coin shower still
        // pending from the VIP claim would carry into the next test; pendingCounts is null-checked
        // because it can be unset.
        GameTaskScheduler.pendingCoins = 0; // the VIP gift's coin shower
        if (GameTaskScheduler.pendingCounts != null) GameTaskScheduler.pendingCounts.clear();
        // a new process: the offer and subscription singletons read their state again
        StarterOfferState.instance = null;
        WeekendOffer.instance = null;
        app.offers.LevelClearState.instance = null;
        SubscriptionManager.instance = null;
        TokenStore.instance = null;
    }

    /**
     * The three stored flags mark the star chest, first advance and rate prompt as done, so the
     * home queue holds mainly the card game and the offers.
     */
    void home(int lastLevel) {
        // The shadow clock moves by this JVM's nanoTime in milliseconds plus one hour: a JVM that
        // has run for 5 s moves it by 3,605,000 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.nanoTime() / 1_000_000).plusHours(1)); // the device has been up longer than this JVM
        run = GameRun.home(prefs().edit().putInt("last.cum.level", lastLevel).putBoolean("flag.star.chest.present", true)
                .putBoolean("flag.first.advance", true).putBoolean("flag.rate.button.disabled", true));
    }

    /**
     * Yields null when no popup is open, so checks such as top() instanceof X fail instead of
     * throwing.
     */
    static Object top() {
        return PopupManager.getInstance().popups.peekFirst();
    }

    /**
     * The 30 frames let the tap's popup or transition play out before the caller inspects the
     * screen.
     */
    void tap(Actor a) {
        GameRun.tap(a);
        run.frames(30);
    }

    /**
     * Yields null when no actor of that class is on the home stage, which the assertNull checks on
     * offer buttons rely on.
     */
    static Actor onHome(Class<?> what) {
        return find(MainScreen.instance.getStage().getRoot(), what);
    }

    @Test
    public void theStarterOfferComesOnceAtLevelTwentyTheLevelClearAndWeekendOffersWhileTheirTimersRunAndRemoveAdsAfterInterstitials() {
        home(19);
        List<Object> shown = new ArrayList<>();
        // At most 60 rounds, so a queue that never empties fails the test instead of hanging it;
        // each round clears whatever blocks the current step: the card overlay, the top popup
        // (recorded in shown), or the tutorial layer.
        for (int i = 0; i < 60 && (GameTaskScheduler.getInstance().current != null || !GameTaskScheduler.taskQueue.isEmpty()); i++) {
            Object step = GameTaskScheduler.getInstance().current;
            if (step instanceof OverlayFadeStep) ((OverlayFadeStep) step).overlay.remove(); // the card game (MetaJobsTest plays it)
            else if (top() != null) { shown.add(top()); PopupManager.getInstance().closeTop(); }
            else if (MainScreen.tutorialLayer.isLayerVisible()) { MainScreen.tutorialLayer.clear(); MainScreen.tutorialLayer.fadeOut(); }
            // Ten frames 50 ms apart give about half a second of real time per round, since frame
            // deltas follow the real clock.
            for (int f = 0; f < 10; f++) { pause(50); run.frames(1); }
        }
        // Counting the recorded popups checks that the starter offer appeared exactly once while
        // the queue ran.
        assertEquals(1, shown.stream().filter(p -> p instanceof StarterOfferPopup).count());
        GameTaskScheduler.queueOffers(); // the next home visit: the starter offer is not queued again
        assertFalse(GameTaskScheduler.taskQueue.stream().anyMatch(t -> t instanceof PopupTask && ((PopupTask) t).task instanceof StarterOfferPopup));
        // Clearing the re-queued tasks stops any of them from opening over the popups the button
        // taps open below.
        GameTaskScheduler.taskQueue.clear();
        // the home column: the starter offer from level 20; weekend only on Saturday and Sunday; no level-clear timer yet
        assertNotNull(onHome(StarterOfferButton.class));
        // The expected weekend button follows the real date, so this assertion changes with the
        // day the test runs on.
        DayOfWeek today = LocalDate.now().getDayOfWeek();
        assertEquals(today == DayOfWeek.SATURDAY || today == DayOfWeek.SUNDAY, onHome(WeekendOfferButton.class) != null);
        assertNull(onHome(LevelClearOfferButton.class));
        tap(onHome(StarterOfferButton.class));
        assertTrue(String.valueOf(top()), top() instanceof StarterOfferPopup);
        PopupManager.getInstance().closeAll();
        // Closing plays out over frames; without these, the next button lookup could run while the
        // old popup still covers home.
        run.frames(30);
        MilestoneOffers.getInstance().activate(50); // as the victory at level 50 does
        WeekendOffer.getInstance().endTime = System.currentTimeMillis() + 86_400_000L; // as refreshWeekend sets it on a Sunday
        // Rebuilds the home column so buttons appear for the level-clear and weekend offers that
        // were just activated.
        MainScreen.instance.windows.reset();
        run.frames(10);
        tap(onHome(LevelClearOfferButton.class));
        assertTrue(String.valueOf(top()), top() instanceof LevelClearPopup);
        PopupManager.getInstance().closeAll();
        run.frames(30);
        tap(onHome(WeekendOfferButton.class));
        assertTrue(String.valueOf(top()), top() instanceof WeekendOfferPopup);
        PopupManager.getInstance().closeAll();
        // the remove-ads offer: queued after an interstitial (ShowInterstitialTask) once three have been seen
        AdsFreePopup.adsDisabled = true;
        // commit() writes synchronously, so queueOffers below reads the count of three.
        prefs().edit().putInt("interstitial.view", 3).commit();
        GameTaskScheduler.queueOffers();
        run.until(() -> pause(10) && top() instanceof AdsFreePopup, 100, "remove-ads offer");
        PopupManager.getInstance().closeAll();
        // three hours later the level-clear offer is over
        ShadowSystemClock.advanceBy(Duration.ofHours(3).plusSeconds(1));
        MainScreen.instance.windows.reset();
        run.frames(10);
        assertNull(onHome(LevelClearOfferButton.class));
    }

    @Test
    public void vipIsBoughtOnlyWhenTheServerAcceptsItAndItsGiftIsPaidOnceADayWhileItIsActive() throws Exception {
        // Synchronized because the HTTP handler appends from the server's threads while the test
        // reads from its own.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // A one-element array lets the handler lambda see the later flip of valid[0], which
        // switches the server from refusing to accepting the subscription.
        boolean[] valid = {false};
        // r[1] is the request path with its query; the subscription check answers with the current
        // valid flag, and the batch item check always calls token-1 invalid.
        HttpServer server = Platform.http(r -> {
            asked.add(r[1]);
            return r[1].startsWith("/purchases/subscription/validate") ? "{\"isValidSubscription\":" + valid[0] + "}"
                    : r[1].startsWith("/purchases/item/validate/many") ? "{\"token-1\":false}" : null;
        });
        // The original server address is restored in finally, so later tests don't talk to this
        // stopped server.
        String serverHome = SaveManager.server;
        SaveManager.server = Platform.url(server);
        try {
            home(4);
            PaidPlay.install();
            SubscriptionManager vip = SubscriptionManager.getInstance();
            tap(onHome(CrownButton.class));
            Actor tryButton = find((Actor) top(), App.getBundleString("become_vip_popup_try_btn")).getParent();
            tap(tryButton); // Play sells it, the server refuses it: an error notice, no VIP
            run.until(() -> pause(10) && top() instanceof NotificationPopup, 200, "refused");
            assertFalse(vip.active);
            PopupManager.getInstance().closeAll();
            // Waiting for an empty popup stack lets the next crown tap open a fresh VIP popup.
            run.until(() -> pause(10) && PopupManager.getInstance().isEmpty(), 100, "closed");
            valid[0] = true;
            tap(onHome(CrownButton.class));
                tap(find((Actor) top(), App.getBundleString("become_vip_popup_try_btn")).getParent());
            run.until(() -> pause(10) && top() instanceof ClaimVipPopup, 200, "VIP bought");
            assertTrue(vip.active);
            // asked.get(0) is the request from the first, refused attempt, so this checks the
            // token and product id the purchase sent.
            assertTrue(asked.get(0), asked.get(0).startsWith("/purchases/subscription/validate?token=token-1&productId=daily.gift.subs"));
            // About a second of real frames lets the claim popup finish coming in before its
            // button is tapped.
            for (int f = 0; f < 20; f++) { pause(50); run.frames(1); } // the popup has come in
            int coins = PlayerInventory.getCoins();
            Actor claimPopup = (Actor) top();
            tap(find(claimPopup, App.getBundleString("claim_vip_popup_claim_btn")).getParent());
            assertEquals(coins + 250, PlayerInventory.getCoins()); // one day's gift
            assertNull(claimPopup.getParent()); // closed
            // The coins are already counted; waiting for pendingCoins to reach zero keeps the
            // gift's shower from running into the steps below.
            run.until(() -> pause(10) && GameTaskScheduler.pendingCoins == 0, 300, "the gift's coins fly to the counter");
            tap(onHome(CrownButton.class)); // claimed today: a countdown, no claim button
            assertTrue(top() instanceof ClaimVipPopup);
            assertNull(find((Actor) top(), App.getBundleString("claim_vip_popup_claim_btn")));
            assertFalse(vip.isClaimable());
            // the next start: back from a level, the loading screen checks the stored token, which the server now refuses
            exitGame();
            home(4);
            tap(onHome(PlayButton.class));
            // Taps the last child of the start-level popup's content.
            tap(((StartLevelPopup) top()).content.getChildren().peek());
            run.until(() -> pause(10) && App.instance.getScreen() instanceof GameScreen, 400, "level screen");
            LeaveLevelAction.INSTANCE.run(); // the level's exit dialog
            run.until(() -> pause(10) && App.instance.getScreen() instanceof MainScreen, 400, "home screen");
            // The last request is the batch token check, which the server answers with token-1
            // false, so VIP must now be off.
            assertTrue(asked.toString(), asked.get(asked.size() - 1).startsWith("/purchases/item/validate/many?tokens="));
            assertFalse(SubscriptionManager.getInstance().active);
            assertFalse(SubscriptionManager.getInstance().isClaimable());
        } finally {
            // Runs even when an assertion fails, so the port is released and the address restored
            // for later tests.
            server.stop(0);
            SaveManager.server = serverHome;
        }
    }
}
