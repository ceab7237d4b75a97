/*
 * Launches the game through GameRun under Robolectric and follows it to the home screen. Along the
 * way it checks what the launcher installs once the game runs and what the loading screens leave
 * in place. One test follows a returning player (services, home screen parts, cached labels,
 * shipped music, a missing atlas). One follows a player past the last level, and one a first run
 * through the agreement popup, the tutorial level and back home. Prefs written before launch
 * choose the path the start takes, and GameRun.exit around every test keeps launches apart.
 */
package com.zentafen.three.game;

import static support.GameRun.prefs;
import static support.GameRun.find;
import static support.GameRun.tap;
import static support.GameRun.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.net.ConnectivityManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.velnedex.network.ConnectivityReceiver;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;
import com.zentafen.three.game.ui.menu.panels.WindowPager;

import app.billing.BillingLifecycle;
import app.effects3.CachedLabel;
import app.game.core.App;
import app.game.level.AgreementScreen;
import app.game.level.LoadingScreen;
import app.game.level.MainScreen;
import app.game.level.MainTutorialScreen;
import app.game.state.EffectManager;
import app.home.BottomPanel;
import app.home.ChestRow;
import app.home.EventBannerGroup;
import app.home.MoneyItem;
import app.home.PlayButton;
import app.home.HomeButton;
import app.home.JewelChestPanel;
import app.home.LivesPanel;
import app.popup.LeaveLevelAction;
import app.popup.reward.PopupManager;
import support.GameRun;

/** The launcher starts the game; loading runs; then the home screen, or on a first run the agreement. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Runs both before and after each test, so static game state from one launch cannot reach the
     * next, even when a test fails midway.
     */
    @Before @After
    public void exitGame() {
        GameRun.exit();
    }

    @Test
    public void launcherRunsTheGameThroughLoadingToTheHomeScreen() {
        // With a level past the intro and an age already stored, the launch skips the agreement
        // and goes straight to loading and the home screen.
        prefs().edit().putInt("last.cum.level", 4).putInt("user.age", 13).commit(); // past the intro, agreed
        GameRun run = GameRun.launch();
        assertSame(run.activity, Gdx.app);
        assertSame(App.instance, run.activity.getApplicationListener());
        // The service checks that follow run only after the surface exists; launchState is
        // expected to read 2 by then.
        run.surface();
        // once the game is up the launcher installs its services
        assertEquals(2, AndroidLauncher.launchState);
        assertSame(run.activity.adManager, App.instance.analyticsSink);
        assertSame(run.activity.billing, BillingLifecycle.instance);
        // The connectivity receiver must be registered at run time for the connectivity action,
        // which the shadow application lists with its filter.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(w ->
                w.broadcastReceiver instanceof ConnectivityReceiver && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)));
        // Polls until loading hands over to MainScreen, with a limit of 600. On timeout it fails
        // with the label "home screen".
        run.until(() -> App.instance.getScreen() instanceof MainScreen, 600, "home screen");
        Group home = MainScreen.instance.getStage().getRoot();
        // Each part is looked up anywhere under the stage root, and its simple class name becomes
        // the failure message when it is missing.
        for (Class<?> part : new Class<?>[] {LivesPanel.class, MoneyItem.class, JewelChestPanel.class, ChestRow.class, EventBannerGroup.class,
                BottomPanel.class, PlayButton.class, HomeButton.class, WindowPager.class})
            assertNotNull(part.getSimpleName(), find(home, part));
        // Sixty frames give the cached labels their chance to be drawn before their dirty flags
        // are checked.
        run.frames(60);
        // the counters, timers and chest texts cached under "main" are drawn in the frame that records them
        MoneyItem money = (MoneyItem) find(home, MoneyItem.class);
        // The money amount label must be one of the labels kept under "main"; the true argument
        // makes the check go by identity.
        assertTrue(CachedLabel.labelsByKey.get("main").contains((CachedLabel) money.amountLabel, true));
        for (CachedLabel label : CachedLabel.labelsByKey.get("main")) assertFalse(label.getText().toString(), label.dirty);
        // the music the loading screen names ships (it loads off the GL thread, where a failure is not seen)
        for (String music : EffectManager.stringCache.values())
            assertTrue(music, Gdx.files.internal("music//" + music + ".ogg").exists());
        // and an atlas that is not shipped fails loudly, naming itself
        GdxRuntimeException e = assertThrows(GdxRuntimeException.class, () -> App.getAtlasByName("no_such_atlas"));
        // The message must name the atlas that was asked for, so a missing file is identified from
        // the exception alone.
        assertEquals("failed to get atlas: no_such_atlas", e.getMessage());
    }

    @Test
    public void aPlayerPastTheLastLevelStartsToTheHomeScreenWhosePlayReadsComingSoon() {
        // Level 30 is the last level worlds.json holds, so no next level remains and Play shows
        // the coming-soon text instead of a level number.
        GameRun.home(prefs().edit().putInt("last.cum.level", 30).putBoolean("flag.star.chest.present", true).putBoolean("flag.first.advance", true)); // worlds.json: 30 levels
        PlayButton play = (PlayButton) find(MainScreen.instance.getStage().getRoot(), PlayButton.class);
        assertEquals(App.getBundleString("play_btn_coming_soon"), play.playLabel.getText().toString());
    }

    @Test
    public void firstRunShowsTheAgreementWhoseAcceptStartsTheTutorialLevelAndLeavingItGoesHome() {
        GameRun run = GameRun.launch().surface();
        // isEmpty is checked first, so peekLast is only called while at least one popup exists.
        run.until(() -> !PopupManager.getInstance().isEmpty() && PopupManager.getInstance().peekLast() instanceof AgreementScreen, 60, "agreement");
        // The agreement shows over the loading screen, before any home screen is built.
        assertTrue(App.instance.getScreen() instanceof LoadingScreen);
        // The accept button is found by its localized text from the bundle.
        tap(find(PopupManager.getInstance().peekLast(), App.getBundleString("entrance_accept")));
        run.until(() -> App.instance.getScreen() instanceof MainTutorialScreen, 60, "tutorial level");
        // Accepting stores age 13, the same value the returning-player launch writes by hand.
        assertEquals(13, prefs().getInt("user.age", -1));
        // Runs the exit action of the level's dialog directly, without opening the dialog.
        LeaveLevelAction.INSTANCE.run(); // the level's exit dialog: game to menu
        run.until(() -> App.instance.getScreen() instanceof LoadingProgressScreen, 5, "loading progress");
        // pause(10) runs first on each poll, so the 400 polls span the 1.5 s the progress screen
        // stays. pause must return true for the check to go on to the screen.
        run.until(() -> pause(10) && App.instance.getScreen() instanceof MainScreen, 400, "home screen"); // it stays 1.5 s
    }



}
