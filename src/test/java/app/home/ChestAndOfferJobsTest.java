package app.home;

import static support.GameRun.prefs;
import static support.GameRun.find;
import static support.GameRun.pause;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.SharedPreferences;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.game.core.App;
import app.game.core.PlayerInventory;
import app.game.level.GameScreen;
import app.game.level.MainScreen;
import app.game.rewards.GameTaskScheduler;
import app.popup.StartLevelPopup;
import app.popup.VictoryPopup;
import app.popup.reward.PopupManager;
import app.state.GameStats;
import app.world.level.LevelState;
import support.GameRun;

/** From the game's start: a returning player wins a level; home runs the chest steps; the chest screens pay. */
@RunWith(RobolectricTestRunner.class)
public class ChestAndOfferJobsTest {
    GameRun run;

    @Before @After
    public void exitGame() {
        GameRun.exit();
    }

    void home(SharedPreferences.Editor more) {
        run = GameRun.home(more.putBoolean("flag.star.chest.present", true).putBoolean("flag.first.advance", true));
    }

    void play(float seconds) {
        for (int i = 0; i < seconds * 20; i++) { pause(50); run.frames(1); }
    }



    void tap(Actor a) {
        GameRun.tap(a);
        run.frames(30);
    }

    static Object top() {
        return PopupManager.getInstance().isEmpty() ? null : PopupManager.getInstance().peekLast();
    }


    int rewards() {
        int n = PlayerInventory.getCoins() * 1000;
        for (String id : app.bonus.card.BonusConfig.itemIds) n += PlayerInventory.getItemAmount(id);
        return n;
    }

    /** Open, then Claim on a chest screen: the rewards it paid. */
    int openAndClaim(Class<?> screen) {
        run.until(() -> pause(5) && screen.isInstance(App.instance.getScreen()), 200, screen.getSimpleName());
        Stage stage = ((app.scene.Scene) App.instance.getScreen()).getStage();
        int before = rewards();
        tap(find(stage.getRoot(), "Open").getParent());
        play(4.5f); // the cards fly out one by one, then Claim shows
        Actor claim = find(stage.getRoot(), "Claim").getParent();
        assertTrue(claim.isVisible());
        tap(claim);
        run.until(() -> pause(5) && App.instance.getScreen() instanceof MainScreen, 200, "home again");
        return rewards() - before;
    }

    /** A won level sends its stars into the star chest and opens the due jewel chest; each chest's screen pays once. */
    @Test
    public void aWonLevelFillsTheStarChestAndOpensTheDueJewelChestWhoseScreensPayOnce() {
        home(prefs().edit().putInt("last.cum.level", 8).putInt("star.chest.collect", 19)
                .putBoolean("DYNAMITE_ID_UNLOCK", true).putBoolean("LIGHTENING_ID_UNLOCK", true).putBoolean("HYPER_ID_UNLOCK", true));
        JewelChestButton jewel = (JewelChestButton) MainScreen.windowRef.topWidget.children.get("JEWEL_CHEST");
        assertTrue(jewel.chestEmpty); // level 9: the first jewel chest is due at 10
        tap(find(MainScreen.instance.getStage().getRoot(), PlayButton.class));
        // The level's board is laid out at random, and the win's finale plays its moves left out on
        // it for some seconds of the game's clock: frames of a set length (not the time this machine
        // takes to draw them), each loading frame from the same seed, make both the same in every run.
        GameRun.tap(((StartLevelPopup) top()).content.getChildren().peek());
        run.stepUntil(() -> { MathUtils.random.setSeed(9); return App.instance.getScreen() instanceof GameScreen; }, 400, "level screen");
        run.stepUntil(() -> (GameStats.distance = LevelState.instance.stepCount * 3) > 0 && top() instanceof VictoryPopup, 1500, "victory popup"); // three stars
        assertTrue(GameTaskScheduler.taskQueue.stream().anyMatch(st -> st instanceof app.queue.StarCollectTask));
        assertTrue(GameTaskScheduler.taskQueue.stream().anyMatch(st -> st instanceof app.queue.ChestProgressTask));
        tap(find((Actor) top(), App.getBundleString("wooden_popup_action_next")));
        run.until(() -> pause(10) && App.instance.getScreen() instanceof MainScreen, 600, "home screen");
        jewel = (JewelChestButton) MainScreen.windowRef.topWidget.children.get("JEWEL_CHEST");
        StarChestWidget star = (StarChestWidget) MainScreen.windowRef.topWidget.children.get("STAR_CHEST");
        for (int i = 0; i < 40 && (jewel.chestEmpty || star.starCount < 20); i++) {
            if (top() != null) PopupManager.getInstance().closeTop(); // the hammer, unlocked at level 10
            play(0.5f);
        }
        assertEquals(22, app.game.core.ChestSaveData.getInstance().getStarCount());
        assertEquals(22, star.starCount);
        assertSame(star, star.chestActor.getParent()); // full: the open chest shows
        assertFalse(jewel.chestEmpty);
        if (MainScreen.tutorialLayer.isLayerVisible()) { MainScreen.tutorialLayer.clear(); MainScreen.tutorialLayer.fadeOut(); play(0.5f); }
        tap(star);
        assertTrue(openAndClaim(app.game.level.StarChestItem.class) > 15_000); // at least 15 coins
        assertEquals(2, app.game.core.ChestSaveData.getInstance().getStarCount());
        assertEquals(2, GameTaskScheduler.bestScore);
        jewel = (JewelChestButton) find(MainScreen.instance.getStage().getRoot(), JewelChestButton.class);
        assertFalse(jewel.chestEmpty);
        tap(jewel);
        assertTrue(openAndClaim(app.game.level.JewelChestScreen.class) > 15_000);
        assertEquals(10, prefs().getInt("jewel.chest.collect", 0));
        jewel = (JewelChestButton) find(MainScreen.instance.getStage().getRoot(), JewelChestButton.class);
        assertTrue(jewel.chestEmpty); // the next one is due at level 20
        int after = rewards();
        tap(jewel); // a closed chest only tells when it opens
        assertTrue(App.instance.getScreen() instanceof MainScreen);
        assertEquals(after, rewards());
    }
}
