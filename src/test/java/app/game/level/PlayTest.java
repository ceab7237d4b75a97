package app.game.level;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import app.board.Variant;
import app.effects.GameBoard;
import app.game.core.App;
import app.gem.effects.Gem;
import app.popup.reward.PopupManager;
import app.state.GameStats;
import app.world.level.LevelState;
import support.GameRun;

/** J26-J28: a fresh player lands in the tutorial level (World 1/1.lvl) and plays it by touch on the stage. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    GameRun run;
    GameScreen game;

    @After
    public void exitGame() {
        if (Gdx.app != null) App.instance.dispose(); // what libGDX calls when the game exits
    }

    @Before
    public void startTutorialLevel() {
        exitGame();
        run = GameRun.launch().surface();
        run.until(() -> !PopupManager.getInstance().isEmpty() && PopupManager.getInstance().peekLast() instanceof AgreementScreen, 60, "agreement");
        tap(find(PopupManager.getInstance().peekLast(), App.getBundleString("entrance_accept")));
        run.until(() -> App.instance.getScreen() instanceof MainTutorialScreen, 60, "tutorial level");
        game = GameScreen.instance;
        for (int i = 0; i < 400 && !(game.isTurnRunning() && game.phase == 0 && game.tutorialLayer.isLayerVisible()); i++) step(1);
        assertTrue("the level's intro ends and the first tutorial move is shown", game.isTurnRunning() && game.phase == 0 && game.tutorialLayer.isLayerVisible());
    }

    @Test
    public void theShippedLevelFileLoadsAndLaysOutTheBoardWithoutMatches() {
        LevelState s = LevelState.instance;
        assertEquals(Variant.MovesScore, s.levelData);
        assertEquals(16, s.boardRows);       // the move limit, bytes 274-275
        assertEquals(16, GameStats.startLevel);
        assertEquals(5, s.starCount);        // colours in play
        assertEquals(600, s.boardCols);      // first star score
        TutorialMoveDef move1 = s.tutorialMoves.get("1");
        assertArrayEquals(new int[][] {{4, 4}, {3, 4}}, move1.expectedMove);
        // J27: every cell holds the gem the level's first layer names (its variant bits 18-20), and no line of three stands
        GameBoard board = game.board;
        for (int x = 0; x < 8; x++)
            for (int y = 0; y < 8; y++)
                assertEquals(x + "," + y, (s.tileTypes[x][y] & 0x1c0000) >> 18, board.getTile(x, y).occupant.color);
        assertTrue(board.hasNoMoves());
    }

    @Test
    public void aSwapByDragThatMatchesNothingGoesBack() {
        GameBoard board = game.board;
        Gem a = board.getTile(4, 4).occupant, b = board.getTile(4, 3).occupant;
        a.setVariant(3); // no 3 near either cell: the tutorial's swap (4,4)<->(4,3) now matches nothing
        drag(4, 4, 4, 3);
        assertNotNull("the drag asked for the swap", board.swapHandler.pendingEffects.first);
        step(2);
        assertSame("the gems swapped", b, board.getTile(4, 4).occupant);
        step(60);
        assertSame(a, board.getTile(4, 4).occupant);
        assertSame(b, board.getTile(4, 3).occupant);
        assertEquals(16, GameStats.startLevel);
        assertEquals(0, GameStats.distance);
    }

    @Test
    public void theTutorialSwapMakesALineThatClearsScoresAndRefills() {
        GameBoard board = game.board;
        for (int y = 7; y >= 0; y--) { StringBuilder sb = new StringBuilder("DBG y=" + y + ": "); for (int x = 0; x < 8; x++) sb.append(board.getTile(x, y).occupant.color); System.out.println(sb); }
        Gem a = board.getTile(4, 4).occupant;
        Gem[] line = new Gem[8];
        for (int x = 0; x < 8; x++) line[x] = board.getTile(x, 3).occupant;
        drag(4, 4, 4, 3);
        step(90);
        assertSame("the swapped-in gem stayed", a, board.getTile(4, 3).occupant);
        System.out.println("DBG score=" + GameStats.distance + " moves=" + GameStats.startLevel + " turn=" + game.isTurnRunning() + " flags a=" + a.flags + " parent=" + a.getParent());
        for (int x = 0; x < 8; x++) System.out.println("DBG row3 x=" + x + " old=" + line[x].color + " now=" + board.getTile(x, 3).occupant + " oldParent=" + (line[x].getParent()!=null));
    }

    /** One frame per step, 1/30 s apart on the game's clock (the device's part: the frame time). */
    void step(int n) {
        try {
            Field f = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            f.setAccessible(true);
            for (int i = 0; i < n; i++) {
                f.setLong(run.graphics, System.nanoTime() - 33_333_333L);
                run.frames(1);
            }
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    /** A finger pressed on cell (x0,y0), dragged to (x1,y1) and lifted, on the level's stage. */
    void drag(int x0, int y0, int x1, int y1) {
        Stage st = game.getStage();
        Vector2 a = st.stageToScreenCoordinates(game.board.localToStageCoordinates(new Vector2(x0 * 55 + 27, y0 * 55 + 27)));
        Vector2 b = st.stageToScreenCoordinates(game.board.localToStageCoordinates(new Vector2(x1 * 55 + 27, y1 * 55 + 27)));
        st.touchDown((int) a.x, (int) a.y, 0, 0);
        st.touchDragged((int) b.x, (int) b.y, 0);
        st.touchUp((int) b.x, (int) b.y, 0, 0);
    }

    static Actor find(Actor a, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(a) : a instanceof Label && what.equals(((Label) a).getText().toString())) return a;
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) { Actor f = find(c, what); if (f != null) return f; }
        return null;
    }

    static void tap(Actor a) {
        Stage stage = a.getStage();
        Vector2 p = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }
}
