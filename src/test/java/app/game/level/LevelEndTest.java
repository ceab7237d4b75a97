package app.game.level;

import static support.GameRun.prefs;
import static support.GameRun.find;
import static support.GameRun.tap;
import static support.GameRun.pause;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import app.board.view.TileGrid;
import app.game.core.App;
import app.game.core.CrownRushManager;
import app.home.PlayButton;
import app.popup.LosePopup;
import app.popup.StartLevelPopup;
import app.popup.VictoryPopup;
import app.popup.WoodenPackageOfferPopup;
import app.game.core.PlayerInventory;
import app.popup.reward.PopupManager;
import app.queue.NextLevelTask;
import app.queue.PopupQueue;
import app.state.GameStats;
import app.world.level.LevelState;
import support.GameRun;

/** The level's end and its tutorials, played from the game's start through its own input. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
    @Before @After
    public void exitGame() {
        GameRun.exit();
    }

    @Test
    public void theFirstLevelsTutorialTakesOnlyItsMoveAndAWinSavesProgressAndGoesHomeToTheQueuedSteps() {
        GameRun run = GameRun.tutorialLevel();
        GameScreen s = GameScreen.instance;
        assertEquals(1, LevelState.instance.levelNumber);
        run.until(() -> s.tutorialLayer.isLayerVisible(), 400, "level tutorial");
        // banner and finger show the move; the layer refuses any other
        assertEquals(1, s.tutorialLayer.banners.size);
        assertTrue(s.tutorialLayer.getFingerClickAnim().active);
        assertFalse(swipe(4, 4, 4, 5));
        assertTrue(s.tutorialLayer.isLayerVisible());
        assertTrue(swipe(3, 1, 3, 2));
        run.until(() -> pause(5) && !s.tutorialLayer.isLayerVisible(), 200, "the tutorial closed once the move counted");
        // the score reaches the goal; the rules see it, the level-complete panel, then the victory popup follow
        GameStats.distance = LevelState.instance.stepCount;
        run.until(() -> pause(5) && top() instanceof VictoryPopup, 1000, "victory popup");
        VictoryPopup victory = (VictoryPopup) top();
        assertEquals(1, victory.starsPanel.starsGroup.getChildren().size);
        assertEquals(1, prefs().getInt("last.cum.level", 0)); // stored: the next level opens
        assertEquals(2, App.progress().maxLevel());
        assertTrue(PopupQueue.queue.stream().anyMatch(step -> step instanceof NextLevelTask));
        tap(find(victory, App.getBundleString("wooden_popup_action_next")));
        run.until(() -> pause(5) && App.instance.getScreen() instanceof LoadingProgressScreen, 100, "loading progress");
        run.until(() -> pause(10) && App.instance.getScreen() instanceof MainScreen, 400, "home screen");
        run.until(() -> PopupQueue.getInstance().current instanceof NextLevelTask, 100, "the home steps run");
    }

    /** A level tutorial of two moves: once the first has counted, the second's finger and cells are shown, not the first's again. */
    @Test
    public void aTwoMoveLevelTutorialShowsItsSecondMoveAfterTheFirst() {
        GameRun run = GameRun.tutorialLevel();
        LevelScreen s = (LevelScreen) GameScreen.instance;
        run.until(() -> s.tutorialLayer.isLayerVisible(), 400, "level tutorial");
        TutorialMoveDef move2 = new TutorialMoveDef(); // a move 2, as a .tutorial file gives it: (2,4) to (2,5)
        move2.tutorials = LevelState.instance.tutorialMoves.get("1").tutorials;
        move2.expectedMove = new int[][] {{2, 4}, {2, 5}};
        move2.visibleCells = move2.expectedMove;
        LevelState.instance.tutorialMoves.put("2", move2);
        assertTrue(swipe(3, 1, 3, 2));
        run.until(() -> pause(5) && !s.tutorialLayer.isLayerVisible(), 200, "the first move's tutorial closed");
        run.stepUntil(() -> s.tutorialLayer.isLayerVisible() && s.isTurnRunning(), 400, "the second move's tutorial");
        assertEquals("2", s.tutorialMoveKey);
        assertSame(move2.expectedMove, s.tutorialLayer.expectedMove);
        assertEquals(LevelState.instance.boardRows - 1, GameStats.startLevel);
        assertFalse("the first move's cells are refused", swipe(3, 1, 3, 2));
        assertTrue(swipe(2, 4, 2, 5));
    }

    @Test
    public void aBoostersFirstLevelShowsItsTutorialAndOutOfMovesOffersMovesForCoinsThenTheLosePopup() {
        GameRun run = GameRun.home(prefs().edit().putInt("last.cum.level", 9).putBoolean("flag.star.chest.present", true)
                .putBoolean("flag.first.advance", true).putInt("COINS_ID", 5000)
                .putBoolean("DYNAMITE_ID_UNLOCK", true).putBoolean("LIGHTENING_ID_UNLOCK", true).putBoolean("HYPER_ID_UNLOCK", true));
        for (int i = 0; i < 5 && top() != null; i++) { // the booster unlocked at this level is announced first
            PopupManager.getInstance().closeTop();
            run.frames(30);
        }
        tap(find(MainScreen.instance.getStage().getRoot(), PlayButton.class));
        run.frames(30);
        tap(((StartLevelPopup) top()).content.getChildren().peek()); // play
        run.until(() -> pause(10) && App.instance.getScreen() instanceof GameScreen, 400, "level screen");
        GameScreen s = GameScreen.instance;
        // level 10 is the hammer's: its banner, with the arrow on the hammer slot, shows once
        run.until(() -> s.tutorialLayer.isLayerVisible(), 400, "hammer tutorial");
        assertTrue(s.tutorialLayer.arrow.shown);
        assertEquals(1, s.tutorialLayer.banners.size);
        assertTrue(App.getCurrentPlayer().getFlag("flag.hammer.tutorial"));
        s.onBackPressed(); // the back key closes a tutorial
        assertFalse(s.tutorialLayer.isLayerVisible());
        // the moves run out: the package offer; buying it with coins takes them and play goes on
        GameStats.startLevel = 0;
        run.until(() -> pause(5) && top() instanceof WoodenPackageOfferPopup, 400, "package offer");
        WoodenPackageOfferPopup offer = (WoodenPackageOfferPopup) top();
        settle(run); // it slides in
        tap(find(offer, App.getBundleString("wooden_popup_package_offer_action_prefix")).getParent().getParent());
        run.frames(30);
        assertEquals(5000 - offer.offer.price, PlayerInventory.getCoins());
        assertEquals(5, GameStats.startLevel);
        assertNull(top());
        assertEquals(0, s.phase);
        // out again; declining the offer shows the lose popup, whose replay restarts the level
        GameStats.startLevel = 0;
        run.until(() -> pause(5) && top() instanceof WoodenPackageOfferPopup, 400, "second offer");
        settle(run);
        tap(((WoodenPackageOfferPopup) top()).exitButton);
        run.until(() -> pause(5) && top() instanceof LosePopup, 200, "lose popup");
        LosePopup lose = (LosePopup) top();
        settle(run);
        tap(lose.content.getChildren().peek()); // replay
        run.until(() -> pause(5) && top() == null, 200, "lose popup closed");
        assertEquals(LevelState.instance.boardRows, GameStats.startLevel);
        // and leaving from the lose popup goes home; with a crown held, the offer's close first slides in the crown-loss panel
        CrownRushManager.getInstance().activate();
        CrownRushManager.getInstance().addCrown();
        GameStats.startLevel = 0;
        run.until(() -> pause(5) && top() instanceof WoodenPackageOfferPopup, 400, "third offer");
        WoodenPackageOfferPopup third = (WoodenPackageOfferPopup) top();
        settle(run);
        tap(third.exitButton);
        settle(run);
        assertEquals(0, third.contentGroup.rightPanel.getX(), 0.5f);
        tap(third.exitButton);
        run.until(() -> pause(5) && top() instanceof LosePopup, 200, "lose popup");
        settle(run);
        tap(((LosePopup) top()).exitButton);
        run.until(() -> pause(10) && App.instance.getScreen() instanceof MainScreen, 600, "home screen");
    }

    static void settle(GameRun run) {
        run.steps(30);
    }


    static Actor top() {
        return PopupManager.getInstance().isEmpty() ? null : PopupManager.getInstance().peekLast();
    }

    /** A finger drag on the board from one cell {row, col} to its neighbour; true if the board took it. */
    static boolean swipe(int row, int col, int row2, int col2) {
        GameScreen s = GameScreen.instance;
        Stage stage = s.getStage();
        float t = TileGrid.TILE_SIZE;
        Vector2 a = stage.stageToScreenCoordinates(s.board.localToStageCoordinates(new Vector2(col * t + t / 2, row * t + t / 2)));
        Vector2 b = stage.stageToScreenCoordinates(s.board.localToStageCoordinates(new Vector2(col2 * t + t / 2, row2 * t + t / 2)));
        stage.touchDown((int) a.x, (int) a.y, 0, 0);
        boolean taken = stage.touchDragged((int) b.x, (int) b.y, 0);
        stage.touchUp((int) b.x, (int) b.y, 0, 0);
        return taken;
    }


}
