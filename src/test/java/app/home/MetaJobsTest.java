package app.home;

import static support.GameRun.prefs;
import static support.GameRun.find;
import static org.junit.Assert.*;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;

import android.content.Intent;
import static org.robolectric.Shadows.shadowOf;

import com.zentafen.three.game.DailyBonus;
import com.zentafen.three.game.events.*;
import app.bonus.card.DailyBonusScreen;
import app.game.core.App;
import app.game.rewards.OverlayFadeStep;
import app.game.rewards.PopupTask;
import app.game.rewards.Step;
import app.popup.RateRequestPopup;
import app.vip.popup.BecomeVipPopup;
import app.game.level.MainScreen;
import app.game.rewards.GameTaskScheduler;
import app.popup.reward.PopupManager;
import support.GameRun;

/** From the game's start: a returning player's home screen runs its meta queue. */
@RunWith(RobolectricTestRunner.class)
public class MetaJobsTest {
    GameRun run;

    @Before @After
    public void exitGame() {
        GameRun.exit();
    }

    GameRun home(SharedPreferences.Editor more) {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        return run = GameRun.home(more);
    }

    Object top() {
        return PopupManager.getInstance().isEmpty() ? null : PopupManager.getInstance().peekLast();
    }

    /** Draws frames for about the given seconds: libGDX takes a frame's delta from the real clock. */
    void play(float seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            run.frames(1);
        }
    }


    void tap(Actor a) {
        GameRun.tap(a);
        play(1);
    }

    /** The step the home screen runs now, once the one before it has ended. */
    Class<?> step() {
        Object s = GameTaskScheduler.getInstance().current;
        return s == null ? null : s.getClass();
    }

    int rewards() {
        int n = app.game.core.PlayerInventory.getCoins() * 1000;
        for (String id : app.bonus.card.BonusConfig.itemIds) n += app.game.core.PlayerInventory.getItemAmount(id);
        return n;
    }

    /** At level 25 home runs the meta queue in id order, each step once. */
    @Test
    public void homeRunsTheMetaQueueInOrderAndEachPresentationOnce() {
        home(prefs().edit().putInt("last.cum.level", 24));
        java.util.List<Step> seen = new java.util.ArrayList<>();
        for (int i = 0; i < 60 && (step() != null || !GameTaskScheduler.taskQueue.isEmpty()); i++) {
            Step cur = GameTaskScheduler.getInstance().current;
            // a won coin card queues its coin shower (CoinShowerStep) while the queue runs
            if (cur != null && !(cur instanceof app.game.rewards.CoinShowerStep) && (seen.isEmpty() || seen.get(seen.size() - 1) != cur)) seen.add(cur);
            if (cur instanceof OverlayFadeStep) { // the daily bonus card game
                DailyBonusScreen daily = ((OverlayFadeStep) cur).overlay;
                play(2.5f); // the cards fly into place
                int before = rewards();
                tap(daily.cards[4]);
                tap(daily.cards[5]); // a second pick is refused
                assertSame(daily.cards[4], daily.selectedCard);
                play(1);
                Actor claim = find(daily, App.getBundleString("daily_bonus_claim")).getParent();
                tap(claim);
                int won = rewards() - before;
                assertTrue("reward " + won, won == 1 || won == 20_000 || won == 35_000);
                assertNull(daily.getParent());
                assertFalse(DailyBonus.isAvailable()); // claimed for today
            } else if (top() instanceof RateRequestPopup) {
                tap(find((Actor) top(), App.getBundleString("wooden_popup_rate_rate")).getParent());
                Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertTrue(store.getDataString(), store.getDataString().contains("details?id="));
                assertTrue(App.getCurrentPlayer().getFlag("flag.rate.button.disabled"));
            } else if (top() != null) PopupManager.getInstance().closeTop();
            else if (MainScreen.tutorialLayer.isLayerVisible()) { MainScreen.tutorialLayer.clear(); MainScreen.tutorialLayer.fadeOut(); }
            play(0.5f);
        }
        int last = 0;
        for (Step st : seen) { assertTrue(seen.toString(), st.getId() > last); last = st.getId(); }
        java.util.List<Class<?>> kinds = new java.util.ArrayList<>();
        for (Step st : seen) kinds.add(st instanceof PopupTask ? PopupTask.class : st.getClass());
        for (Class<?> c : new Class<?>[] {OverlayFadeStep.class, StarChestPresentEvent.class, CrownRushPresentEvent.class, FirstAdvanceEvent.class,
                RateRequestEvent.class, PopupTask.class})
            assertTrue(c + " in " + kinds, kinds.contains(c));
        assertTrue(((PopupTask) seen.get(seen.size() - 1)).task instanceof BecomeVipPopup); // no subscription, the VIP offer
        for (String flag : new String[] {"flag.star.chest.present", "flag.crown.rush.present", "flag.first.advance"})
            assertTrue(flag, App.getCurrentPlayer().getFlag(flag));
        // the next visit the same day: no card game, no rate prompt, no presentation again
        App.instance.dispose();
        home(prefs().edit());
        java.util.List<Object> again = new java.util.ArrayList<>(GameTaskScheduler.taskQueue);
        again.add(GameTaskScheduler.getInstance().current);
        for (Object st : again)
            assertFalse(String.valueOf(st), st instanceof OverlayFadeStep || st instanceof RateRequestEvent
                    || st instanceof StarChestPresentEvent || st instanceof CrownRushPresentEvent || st instanceof FirstAdvanceEvent);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // crowns count up to 3, and the end of the 72-hour window resets them
        app.game.core.CrownRushManager crowns = app.game.core.CrownRushManager.getInstance();
        crowns.activate(); // as the victory at level 22 does
        for (int i = 0; i < 4; i++) crowns.addCrown();
        assertEquals(3, crowns.getCrownCount());
        assertFalse(crowns.checkReset());
        ShadowSystemClock.advanceBy(Duration.ofHours(73));
        assertTrue(crowns.checkReset());
        assertEquals(0, crowns.getCrownCount());
    }
}
