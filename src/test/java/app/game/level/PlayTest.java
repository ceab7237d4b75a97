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


import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import app.board.Variant;
import app.effects.GameBoard;
import app.game.core.App;
import app.gem.effects.Gem;
import app.home.PlayButton;
import app.popup.StartLevelPopup;
import app.popup.reward.PopupManager;
import app.state.GameStats;
import app.world.level.LevelState;
import d.e.a.a.actor.victory.BoostGuideActor;
import d.e.a.a.e1.touch.DragMoveInput;
import app.game.core.PlayerInventory;
import app.game.hud.AnimatedCounter;
import app.game.hud.BoosterPanel;
import app.game.hud.GoalPanel;
import app.game.hud.ScoreContainer;
import app.game.hud.TopPanel;
import app.powerup.PowerupManager;
import app.ui.boost.BoostSlot;
import effects.render.EffectHelper;
import gem.effects.GemEffect;
import support.GameRun;

/** A fresh player lands in the tutorial level (World 1/1.lvl) and plays it by touch on the stage; falls, special gems and reshuffles on level 6. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    GameRun run;
    GameScreen game;

    @Before @After
    public void exitGame() {
        GameRun.exit();
    }

    void startTutorialLevel() {
        run = GameRun.tutorialLevel();
        game = GameScreen.instance;
        for (int i = 0; i < 400 && !(game.isTurnRunning() && game.phase == 0 && game.tutorialLayer.isLayerVisible()); i++) step(1);
        assertTrue("the level's intro ends and the first tutorial move is shown", game.isTurnRunning() && game.phase == 0 && game.tutorialLayer.isLayerVisible());
    }

    @Test
    public void theShippedLevelFileLoadsAndLaysOutTheBoardWithoutMatches() {
        startTutorialLevel();
        LevelState s = LevelState.instance;
        assertEquals(Variant.MovesScore, s.levelData);
        assertEquals(16, s.boardRows);       // the move limit, bytes 274-275
        assertEquals(16, GameStats.startLevel);
        assertEquals(5, s.starCount);        // colours in play
        assertEquals(600, s.boardCols);      // first star score
        TutorialMoveDef move1 = s.tutorialMoves.get("1");
        assertArrayEquals(new int[][] {{3, 1}, {3, 2}}, move1.expectedMove);
        // every cell holds the gem the level's first layer names (its variant bits 18-20), and no line of three stands
        GameBoard board = game.board;
        for (int x = 0; x < 8; x++)
            for (int y = 0; y < 8; y++)
                assertEquals(x + "," + y, (s.tileTypes[x][y] & 0x1c0000) >> 18, board.getTile(x, y).occupant.color);
        assertTrue(board.hasNoMoves());
    }

    /** The gems are drawn on their tiles: their layer clips to the board's square, and each gem's picture lies on the gem. */
    @Test
    public void theBoardsGemsAreDrawnOnTheirTiles() {
        startTutorialLevel();
        GameBoard board = game.board;
        assertEquals(new Rectangle(0, 0, board.getWidth(), board.getHeight()), board.spawner.cullingArea);
        for (int x = 0; x < 8; x++)
            for (int y = 0; y < 8; y++) {
                Gem g = board.getTile(x, y).occupant;
                assertTrue(x + "," + y + " drawn", g.effect instanceof GemEffect); // made at the gem's first draw
                assertEquals(0, ((GemEffect) g.effect).x, 0);
                assertEquals(0, ((GemEffect) g.effect).y, 0);
            }
    }

    @Test
    public void aSwapByDragThatMatchesNothingGoesBack() {
        startTutorialLevel();
        GameBoard board = game.board;
        Gem a = board.getTile(1, 3).occupant, b = board.getTile(2, 3).occupant;
        a.setVariant(3); // no 3 near either cell: the tutorial's swap (1,3)<->(2,3) now matches nothing
        drag(1, 3, 2, 3);
        assertNotNull("the drag asked for the swap", board.swapHandler.pendingEffects.first);
        step(2);
        assertSame("the gems swapped", b, board.getTile(1, 3).occupant);
        step(60);
        assertSame(a, board.getTile(1, 3).occupant);
        assertSame(b, board.getTile(2, 3).occupant);
        assertEquals(16, GameStats.startLevel);
        assertEquals(0, GameStats.distance);
    }

    /** A desktop build's keys: a press on a gem, then D, swaps it with its right neighbour, as the drag does. */
    @Test
    public void aPressThenADirectionKeySwapsThePressedGem() {
        startTutorialLevel();
        Stage st = game.getStage();
        st.addListener(new DragMoveInput(game.board)); // what GameScreen adds on a desktop
        Vector2 p = st.stageToScreenCoordinates(game.board.localToStageCoordinates(new Vector2(1 * 55 + 27, 3 * 55 + 27)));
        st.touchDown((int) p.x, (int) p.y, 0, 0);
        st.touchUp((int) p.x, (int) p.y, 0, 0);
        st.keyDown(Input.Keys.D);
        assertNotNull("the key asked for the swap", game.board.swapHandler.pendingEffects.first);
    }

    /** The goal guide at a level's start: a tap sends it off, and a second tap while it leaves does not start it again. */
    @Test
    public void aSecondTapOnTheLeavingGoalGuideIsIgnored() {
        run = GameRun.tutorialLevel();
        game = GameScreen.instance;
        BoostGuideActor guide = game.panelHost.boostGuide;
        assertTrue("the guide is shown", until(() -> guide.getStage() != null && guide.getColor().a == 1, 200));
        tap(guide);
        Action leaving = guide.getActions().first();
        step(2);
        tap(guide);
        assertSame(leaving, guide.getActions().first());
    }

    @Test
    public void aSwapMakingALineOfThreeClearsItScoresAndUsesAMove() {
        startTutorialLevel();
        GameBoard board = game.board;
        Gem a = board.getTile(1, 3).occupant, b = board.getTile(3, 3).occupant, c = board.getTile(4, 3).occupant;
        drag(1, 3, 2, 3); // the tutorial's move lines up 0,0,0 on row 3
        step(2);
        assertEquals("a run of three: computeScore + pointsForLevel(3) + 3 gems' points", 50, GameStats.distance);
        for (Gem g : new Gem[] {a, b, c}) assertTrue("the matched gem is taken", g.isRemoved());
        step(12);
        assertEquals("the swap used one move", 15, GameStats.startLevel);
        // gravity brings the gems above down into the three cells
        assertTrue("the cells are filled again", until(() -> board.getTile(2, 3).occupant != null && board.getTile(3, 3).occupant != null && board.getTile(4, 3).occupant != null, 30));
    }

    /** A returning player at level n (home, then Play and the booster pick's play) with the board recoloured (x + 2y) % 4 + 1: no line, no colour 0. */
    void startLevel(int n) {
        run = GameRun.home(prefs().edit().putInt("last.cum.level", n - 1)
                .putBoolean("flag.star.chest.present", true).putBoolean("flag.first.advance", true));
        for (int i = 0; i < 5 && !PopupManager.getInstance().isEmpty(); i++) { PopupManager.getInstance().closeTop(); run.frames(30); }
        tap(find(MainScreen.instance.getStage().getRoot(), PlayButton.class));
        run.frames(30);
        tap(((StartLevelPopup) PopupManager.getInstance().popups.peekFirst()).content.getChildren().peek());
        run.until(() -> pause(10) && App.instance.getScreen() instanceof GameScreen, 400, "level screen"); // the loading screen stays 1.5 s
        game = GameScreen.instance;
        assertTrue("play starts", until(() -> game.isTurnRunning() && game.phase == 0, 400));
        MathUtils.random.setSeed(7);
        recolour();
    }

    /** The board recoloured (x + 2y) % 4 + 1: no line, no colour 0. */
    void recolour() {
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) game.board.getTile(x, y).occupant.setVariant((x + 2 * y) % 4 + 1);
    }

    /** The level starts again from its level data, changed first (the next start reads the level file again). */
    void restart(java.util.function.Consumer<LevelState> data) {
        LevelState.instance.levelNumber = -1;
        data.accept(LevelState.instance);
        game.updateHud();
        assertTrue(until(() -> game.isTurnRunning() && game.phase == 0, 400));
    }

    void paint(int colour, int... xy) {
        for (int i = 0; i < xy.length; i += 2) game.board.getTile(xy[i], xy[i + 1]).occupant.setVariant(colour);
    }

    /** A clear lets the gems above fall; the fallen gems line up again and clear without a move; new gems fill the board. */
    @Test
    public void gravityCascadeAndRefillFillTheBoardAgain() {
        startLevel(6);
        paint(0, 2, 3, 3, 3, 4, 4);
        paint(3, 2, 4, 3, 4); // the gem swapped up from (4,3) is a 3: once it and these two fall to row 3, they make a line
        drag(4, 4, 4, 3);
        step(60);
        assertEquals("one move", 20, GameStats.startLevel);
        assertTrue("the cascade scored a second line", GameStats.distance >= 100);
        assertTrue("full again, no line left", until(() -> full() && game.board.hasNoMoves(), 60));
    }

    boolean full() {
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) { Gem g = game.board.getTile(x, y).occupant; if (g == null || g.isRemoved() || g.isFalling()) return false; }
        return true;
    }

    /** Four in a row leaves a kind-3 gem that, matched, clears its column; five leave a kind-4 colour bomb. */
    @Test
    public void fourMakeALineGemThatClearsItsColumnAndFiveMakeAColourBomb() {
        startLevel(6);
        paint(0, 2, 3, 3, 3, 5, 3, 4, 4);
        drag(4, 4, 4, 3);
        step(30);
        assertTrue(until(() -> full(), 60));
        Gem line = game.board.getTile(4, 3).occupant, left = game.board.getTile(3, 3).occupant;
        assertEquals(3, line.kind);
        assertEquals(0, line.color);
        Gem[] column = new Gem[8];
        for (int y = 0; y < 8; y++) column[y] = game.board.getTile(4, y).occupant;
        paint(0, 4, 5, 3, 4);
        column[4] = game.board.getTile(3, 4).occupant; // the 0 swapped in
        drag(3, 4, 4, 4); // (4,3),(4,4),(4,5) line up
        boolean[] taken = new boolean[8]; // gems are pooled and come back as new ones: each is watched as it leaves
        assertTrue("the whole column goes", until(() -> { for (int y = 0; y < 8; y++) taken[y] |= column[y].getStage() == null; return !java.util.Arrays.toString(taken).contains("false"); }, 60));
        assertSame("its row stays", left, game.board.getTile(3, 3).occupant);
        assertTrue(until(() -> full(), 90));
        recolour();
        paint(0, 1, 1, 2, 1, 4, 1, 5, 1, 3, 2);
        drag(3, 2, 3, 1);
        step(30);
        assertTrue(until(() -> full(), 60));
        assertEquals(4, game.board.getTile(3, 1).occupant.kind);
    }

    /** A colour bomb swapped with a line gem makes each gem of the line gem's colour a line gem and fires it: every one of them is taken. */
    @Test
    public void aColourBombSwappedWithALineGemTakesEveryGemOfItsColour() {
        startLevel(6);
        paint(0, 2, 3, 3, 3, 4, 4); // a move exists: no reshuffle
        game.board.getTile(4, 4).occupant.setType(4);
        Gem line = game.board.getTile(4, 3).occupant;
        line.setType(3);
        java.util.List<Gem> colour = new java.util.ArrayList<>();
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) if (game.board.getTile(x, y).occupant.color == line.color) colour.add(game.board.getTile(x, y).occupant);
        assertEquals(16, colour.size());
        drag(4, 4, 4, 3);
        assertTrue(allTaken(colour, 60));
    }

    /** A colour bomb placed in the level file (cell type 9: kind 4, colour 7) is drawn from the level's first frame, and swapped with a gem it takes every gem of that gem's colour. */
    @Test
    public void aPresetColourBombIsDrawnAndTakesTheColourItIsSwappedWith() {
        startLevel(6);
        restart(s -> s.tileTypes[3][3] = EffectHelper.packField18(s.tileTypes[3][3], 4, 7));
        Gem bomb = game.board.getTile(3, 3).occupant;
        assertEquals(4, bomb.kind);
        assertEquals(7, bomb.color);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) if (x != 3 || y != 3) game.board.getTile(x, y).occupant.setVariant((x + 2 * y) % 4 + 1);
        paint(0, 0, 0, 1, 0, 2, 1); // a move exists: no reshuffle
        java.util.List<Gem> colour = new java.util.ArrayList<>();
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) if (game.board.getTile(x, y).occupant.color == 3) colour.add(game.board.getTile(x, y).occupant);
        drag(3, 3, 4, 3); // (4,3) is colour 3
        assertTrue(allTaken(colour, 90));
    }

    /** A colour bomb swapped with a gem takes that gem's colour and empties its own cell and theirs, no other: every other gem keeps its tile and the board settles. */
    @Test
    public void aColourBombEmptiesOnlyItsOwnAndTheTakenGemsCells() {
        java.util.List<Gem> colour = colourBombOn3(); // its cell (3,1) lies three rows below (3,4)
        drag(3, 1, 4, 1);
        assertTrue(allTaken(colour, 90));
        assertTrue("the board settles", until(() -> full() && game.isTurnRunning() && game.phase == 0, 300));
        assertEquals(64, boardGems().size());
    }

    /** A colour bomb that takes a dynamite ends without a throw once the dynamite goes off. */
    @Test
    public void aColourBombThatTakesADynamiteEnds() {
        java.util.List<Gem> colour = colourBombOn3();
        game.board.getTile(0, 5).occupant.setType(9); // colour 3
        drag(3, 1, 4, 1);
        assertTrue(allTaken(colour, 90));
        assertTrue("the effect ends", until(() -> game.isTurnRunning() && full(), 300));
    }

    /** A colour bomb takes colour 4; the dynamite falls into a line of four of its colour, goes off and becomes its line gem: the board refills and settles (a board seen in a shipped level's play, rows 7 to 0). */
    @Test
    public void aDynamiteThatGoesOffAfterAColourBombLetsTheBoardRefillAndSettle() {
        startLevel(6);
        LevelState.instance.stepCount = 100000; // the score goal out of reach: no finale
        String[] rows = {"31321220", "22011001", "30543313", "31044550", "04423230", "30043213", "55232335", "24134021"};
        for (int y = 0; y < 8; y++) for (int x = 0; x < 8; x++) paint(rows[7 - y].charAt(x) - '0', x, y);
        game.board.getTile(1, 4).occupant.setType(4);
        game.board.getTile(4, 2).occupant.setType(9); // colour 3: falls to (4,1) between (3,1) and (5,1), (6,1)
        drag(1, 4, 1, 3); // (1,3) is colour 4
        step(30);
        assertTrue("the board refills and settles", until(() -> {
            for (Gem g : boardGems()) assertFalse("a gem lies nowhere: " + g, Float.isNaN(g.getX() + g.getY()));
            return full() && game.isTurnRunning() && game.phase == 0 && boardGems().stream().allMatch(Gem::isReady); }, 300));
    }

    /** Level 6 with a colour bomb at (3,1) beside (4,1) of colour 3: the gems of colour 3. */
    java.util.List<Gem> colourBombOn3() {
        startLevel(6);
        paint(0, 0, 0, 1, 0, 2, 1); // a move exists: no reshuffle
        game.board.getTile(3, 1).occupant.setType(4);
        LevelState.instance.levelNumber = -1; // the next start reads the level file again
        LevelState.instance.stepCount = 100000; // the score goal out of reach: no finale
        java.util.List<Gem> colour = new java.util.ArrayList<>();
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) if (game.board.getTile(x, y).occupant.color == 3) colour.add(game.board.getTile(x, y).occupant);
        return colour;
    }

    /** Two line gems swapped together clear the first gem's whole row and whole column. */
    @Test
    public void twoLineGemsSwappedTogetherClearTheirRowAndColumn() {
        startLevel(6);
        paint(0, 2, 3, 3, 3, 4, 4);
        game.board.getTile(5, 2).occupant.setType(3);
        game.board.getTile(4, 2).occupant.setType(2);
        java.util.List<Gem> lanes = new java.util.ArrayList<>();
        for (int i = 0; i < 8; i++) { lanes.add(game.board.getTile(i, 2).occupant); if (i != 2) lanes.add(game.board.getTile(5, i).occupant); }
        drag(5, 2, 4, 2);
        assertEquals(15, lanes.size());
        assertTrue(allTaken(lanes, 90));
    }

    /** A board with no move is reshuffled into one that has a move and no line; when the player idles, a hint marks a gem. */
    @Test
    public void aBoardWithNoMoveIsReshuffledAndIdlingShowsAHint() {
        startLevel(6); // its recolouring leaves no move
        Gem g = game.board.getTile(0, 0).occupant;
        assertTrue("reshuffled", until(() -> game.board.getTile(0, 0).occupant != g || g.color != 1 || game.board.getTile(1, 0).occupant.color != 2, 30));
        assertTrue(until(() -> full() && game.phase == 0, 60));
        assertTrue(game.board.hasNoMoves());
        assertTrue("a move exists", game.board.hintSolver.resolveSwap(true));
        assertTrue("a hint shows", until(() -> game.board.overlay.target != null && game.board.overlay.isVisible(), 300));
    }

    /** A collectable (tile state 16, set in the level data) hit by a line beside it flies to its HUD counter; the goal counter reaches 0 and the level is done. */
    @Test
    public void aCollectableHitByALineFliesToItsGoalCounterAndMeetsTheGoal() {
        startLevel(6);
        restart(s -> {
            s.levelData = Variant.MovesMultipleCollect;
            s.colorCounts.put(16, 1);
            s.tileTypes[2][2] = EffectHelper.withKind(s.tileTypes[2][2], 16);
        });
        assertEquals(16, game.board.getTile(2, 2).state);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) if (game.board.getTile(x, y).occupant != null) game.board.getTile(x, y).occupant.setVariant((x + 2 * y) % 4 + 1);
        paint(0, 2, 3, 3, 3, 4, 4);
        drag(4, 4, 4, 3); // row 3 columns 2-4, above the collectable
        assertTrue("it flies off", until(() -> GameStats.timesById.get(1000016) == 0, 30));
        assertTrue("and reaches its counter", until(() -> GameStats.timesById.get(16) == 0, 90));
        GoalPanel goals = (GoalPanel) ((TopPanel) GameScreen.hudPanel.children.get("UPPER_PANEL")).children.get("TARGETS");
        assertTrue("the HUD counter shows it met", until(() -> goals.propActors.get(16).checkMark.getParent() != null, 2));
        assertTrue(GameStats.levelDone);
    }

    /** A kind-21 gem (cell type 32) hit by a line beside it is armed with the line's colour; hit again by a line of that colour, it flies to its goal counter and meets the goal. */
    @Test
    public void aKind21GemIsArmedByALineThenFliesToItsGoalOnALineOfItsColour() {
        startLevel(6);
        restart(s -> {
            s.levelData = Variant.MovesMultipleCollect;
            s.scoreValues.put(21, 1);
            s.tileTypes[2][2] = EffectHelper.packField18(s.tileTypes[2][2], 21, 7);
        });
        Gem gem = game.board.getTile(2, 2).occupant;
        app.gem.effects.component.SlotState slot = (app.gem.effects.component.SlotState) gem.component;
        recolour();
        paint(0, 2, 3, 3, 3, 4, 4);
        drag(4, 4, 4, 3); // row 3 columns 2-4, above the gem
        assertTrue("armed with colour 0", until(() -> slot.mode == 1 && slot.target == 0 && full() && game.phase == 0, 120));
        assertEquals(1, (int) GameStats.scoresById.get(21));
        recolour();
        paint(0, 2, 3, 3, 3, 4, 4);
        drag(4, 4, 4, 3);
        assertTrue("it flies to its counter", until(() -> GameStats.scoresById.get(21) == 0, 120));
        assertTrue(GameStats.levelDone);
        assertTrue("and leaves the board", until(() -> full() && boardGems().stream().noneMatch(g -> g.kind == 21), 30));
    }

    /** An object under gems that covers 2x2 cells (tile flags 32, 36, 40, 44), uncovered by a line that takes the fill stage over one of its cells, is collected once and meets its goal. */
    @Test
    public void a2x2ObjectUnderGemsUncoveredByALineIsCollectedOnceAndMeetsItsGoal() {
        startLevel(6);
        restart(s -> {
            s.levelData = Variant.MovesMultipleCollect;
            s.blockerCounts.put(16, 1);
            for (int i = 0; i < 4; i++) { // as LevelLoader lays out layer-3 bit 10 at (2,3): each cell its part, the first cell owning all four
                s.tileTypes[2 + i % 2][3 - i / 2] = EffectHelper.withFlags(s.tileTypes[2 + i % 2][3 - i / 2], 32 + 4 * i);
                s.tileCells[2 + i % 2][3 - i / 2] = new app.ui.util.Pair<>(2, 3);
            }
            s.tileTypes[2][2] = EffectHelper.withFlags(s.tileTypes[2][2], 1); // fill stage 1 over (2,2)
        });
        recolour();
        paint(0, 2, 2, 3, 2, 4, 3);
        drag(4, 3, 4, 2); // row 2 columns 2-4
        assertTrue("it reaches its counter", until(() -> GameStats.bonusById.get(16) == 0, 150));
        step(30);
        assertEquals("counted once", 0, (int) GameStats.bonusById.get(1000016));
        assertTrue(GameStats.levelDone);
    }

    /** A star (kind 15, an Object goal) brought to the bottom row by a line is taken once: it flies to its goal counter, leaves the board, no other star comes, and the level is won. */
    @Test
    public void aStarBroughtToTheBottomRowByALineCountsOnceAndWins() {
        startLevel(6);
        restart(s -> {
            s.levelData = Variant.MovesObject;
            s.scoreValues.put(15, 1);
            s.tileTypes[3][1] = EffectHelper.packField18(s.tileTypes[3][1], 15, 7);
        });
        assertEquals(15, game.board.getTile(3, 1).occupant.kind);
        recolour();
        paint(0, 2, 0, 3, 0, 4, 1);
        drag(4, 1, 4, 0); // row 0 columns 2-4, under the star
        assertTrue("it reaches its counter", until(() -> GameStats.scoresById.get(15) == 0, 150));
        assertEquals("counted once", 0, (int) GameStats.scoresById.get(1000015));
        assertTrue("it left the board, no other star came", until(() -> full() && boardGems().stream().noneMatch(g -> g.kind == 15), 30));
        assertTrue("the win", until(() -> game.phase == 3, 30));
    }

    /** A line that brings the score to the level's goal wins: LevelCompleteTrigger moves play to phase 3, then the finale ends in the victory popup. */
    @Test
    public void reachingTheScoreGoalByALineWins() {
        startLevel(6);
        LevelState.instance.levelNumber = -1; // the next start reads the level file again
        LevelState.instance.stepCount = 50; // the level's score goal: one line of three
        paint(0, 2, 3, 3, 3, 4, 4);
        drag(4, 4, 4, 3);
        assertTrue("the win is detected", until(() -> game.phase == 3, 30));
        assertTrue(GameStats.levelDone);
        assertTrue("the victory popup", until(() -> !PopupManager.getInstance().isEmpty() && PopupManager.getInstance().peekLast() instanceof app.popup.VictoryPopup, 900));
        step(30);
    }

    /** The last move used without reaching the goal starts the out-of-moves flow (finishLevel: phase 5, the banner). */
    @Test
    public void usingTheLastMoveWithoutTheGoalStartsTheOutOfMovesFlow() {
        startLevel(6);
        GameStats.startLevel = 1;
        paint(0, 2, 3, 3, 3, 4, 4);
        drag(4, 4, 4, 3);
        assertTrue("out of moves", until(() -> game.phase == 5, 90));
        assertEquals(0, GameStats.startLevel);
        assertFalse(GameStats.levelDone);
        assertNotNull("the out-of-moves banner runs", game.panelHost.banner.getStage());
    }

    /** The out-of-moves package bought for coins (+5 moves and a dynamite): the dynamite takes the cell of the gem it replaces, no gem is left without its cell, and the next swap plays and goes back. */
    @Test
    public void aBoughtPackagesDynamiteTakesItsGemsCellAndTheNextSwapPlays() {
        prefs().edit().putInt("COINS_ID", 800).putBoolean("DYNAMITE_ID_UNLOCK", true).putBoolean("LIGHTENING_ID_UNLOCK", true).putBoolean("HYPER_ID_UNLOCK", true).commit();
        startLevel(9); // from level 7 on the out-of-moves offer shows
        GameStats.startLevel = 1;
        GameStats.moveIndex = 1; // the second package: +5 moves and a dynamite
        paint(0, 2, 3, 3, 3, 4, 4);
        drag(4, 4, 4, 3);
        assertTrue("the offer", until(() -> !PopupManager.getInstance().isEmpty() && PopupManager.getInstance().peekLast() instanceof app.popup.WoodenPackageOfferPopup, 300));
        step(30);
        tap(find(PopupManager.getInstance().peekLast(), App.getBundleString("wooden_popup_package_offer_action_prefix")).getParent().getParent());
        assertEquals(700, PlayerInventory.getCoins());
        assertTrue("the dynamite lands and play goes on", until(() -> game.isTurnRunning() && game.phase == 0 && full() && GameStats.pendingIds.isEmpty(), 300));
        assertEquals(1, boardGems().stream().filter(g -> g.kind == 9).count());
        aSwapPlaysAndGoesBack();
        assertEquals(5, GameStats.startLevel);
    }

    /** A swap whose line holds a line gem, whose blast takes the other swapped gem while it still moves, uses one move. */
    @Test
    public void aLineGemsBlastTakingTheOtherSwappedGemUsesAMove() {
        startLevel(6);
        paint(0, 2, 3, 3, 3, 5, 3);
        game.board.getTile(2, 3).occupant.setType(2); // it clears its row
        Gem other = game.board.getTile(4, 3).occupant;
        drag(5, 3, 4, 3); // row 3, columns 2-4; the other gem moves to (5,3)
        assertTrue("the blast takes the other gem", allTaken(java.util.List.of(other), 30));
        assertTrue(until(() -> full() && game.isTurnRunning() && game.phase == 0, 120));
        assertEquals("one move", 20, GameStats.startLevel);
    }

    /** A dynamite set off by a line takes its eight neighbours: each is removed and freed, as a line's hit does, and the board settles. */
    @Test
    public void aDynamiteSetOffByALineTakesItsEightNeighbours() {
        startLevel(6);
        paint(0, 2, 3, 3, 3, 4, 4);
        game.board.getTile(2, 3).occupant.setType(9);
        java.util.List<Gem> ring = new java.util.ArrayList<>();
        for (int x = 1; x <= 3; x++) for (int y = 2; y <= 4; y++) if (x != 2 || y != 3) ring.add(game.board.getTile(x, y).occupant);
        java.util.Set<Gem> freed = watchFreed();
        drag(4, 4, 4, 3); // row 3, columns 2-4
        assertTrue("its eight neighbours are taken and freed", until(() -> freed.containsAll(ring), 90));
        assertTrue("the board settles", until(() -> full() && game.isTurnRunning() && boardGems().stream().allMatch(Gem::isReady), 300));
    }

    /** The gems freed to their pool from now on, as the board frees each gem it takes (a freed gem may come back at once as a new one). */
    java.util.Set<Gem> watchFreed() {
        java.util.Set<Gem> freed = new java.util.HashSet<>();
        com.badlogic.gdx.utils.Pools.set(Gem.class, new com.badlogic.gdx.utils.Pool<Gem>(64, 100) {
            @Override protected Gem newObject() { return new Gem(); }
            @Override public void free(Gem g) { freed.add(g); super.free(g); }
        });
        return freed;
    }

    /** The gems on the board's layer that are not taken; each must have its cell. */
    java.util.List<Gem> boardGems() {
        java.util.List<Gem> gems = new java.util.ArrayList<>();
        for (com.badlogic.gdx.scenes.scene2d.Actor a : game.board.spawner.layer.getChildren())
            if (a instanceof Gem && !((Gem) a).hasAnyFlag(Gem.CLEANED | Gem.RELEASED)) {
                Gem g = (Gem) a;
                assertTrue("a gem on the board has its cell: " + g, g.tile != null && g.tile.occupant == g);
                gems.add(g);
            }
        return gems;
    }

    /** On the recoloured board, a swap that matches nothing plays: the gems swap and go back. */
    void aSwapPlaysAndGoesBack() {
        recolour();
        paint(0, 2, 3, 3, 3, 4, 4); // one move left on the board, so it is not reshuffled
        Gem a = game.board.getTile(0, 6).occupant, b = game.board.getTile(1, 6).occupant;
        drag(0, 6, 1, 6); // matches nothing
        step(2);
        assertSame("the gems swapped", b, game.board.getTile(0, 6).occupant);
        assertTrue("and went back", until(() -> game.board.getTile(0, 6).occupant == a && game.board.getTile(1, 6).occupant == b && a.isReady() && b.isReady(), 60));
    }

    /** A line of a colour that a collect goal counts leaves the match at once and flies to its counter: each gem counts once, and the next swap plays. */
    @Test
    public void aCollectGoalsLineCountsEachGemOnceAndTheNextSwapPlays() {
        startLevel(6);
        restart(s -> {
            s.levelData = Variant.MovesMultipleCollect;
            s.pieceCounts.put(0, 6); // 6 gems of colour 0
        });
        recolour();
        paint(0, 2, 3, 3, 3, 4, 4);
        drag(4, 4, 4, 3); // row 3, columns 2-4
        assertTrue("the line's gems reach their counter", until(() -> GameStats.movesById.get(0) == 3, 120));
        step(30);
        assertEquals("each gem counted once", 3, (int) GameStats.movesById.get(0));
        assertTrue("the board fills again", until(() -> full() && game.isTurnRunning() && GameStats.pendingIds.isEmpty(), 120));
        boardGems();
        aSwapPlaysAndGoesBack();
    }

    /** Play runs at the clock's pace; only a tap in the won level's finale fast-forwards (the level start had turned the fast-forward on, and its growing speed threw the gems off their cells about 25 s into a level). */
    @Test
    public void playRunsAtTheClocksPaceWithoutAFastForward() {
        startLevel(6);
        step(90);
        assertEquals(1, game.timeScale, 0);
        assertFalse(app.effects2.SkipController.getInstance().skipped);
    }

    /** The HUD shows the moves left, the score and the score goal, and follows a move. */
    @Test
    public void theHudShowsMovesScoreAndGoalAndFollowsAMove() {
        startLevel(6);
        TopPanel top = (TopPanel) GameScreen.hudPanel.children.get("UPPER_PANEL");
        Label moves = ((ScoreContainer) top.children.get("REMAINING_RESOURCE")).scoreLabel.label;
        Label score = ((AnimatedCounter) top.children.get("SCORE")).label;
        Label goal = ((GoalPanel) top.children.get("TARGETS")).goalScoreLabel.label;
        assertEquals("21", moves.getText().toString());
        assertEquals("0", score.getText().toString());
        assertEquals("2500", goal.getText().toString());
        paint(0, 2, 3, 3, 3, 4, 4);
        drag(4, 4, 4, 3);
        assertTrue(until(() -> moves.getText().toString().equals("20") && score.getText().toString().equals("" + GameStats.distance), 120));
        assertEquals(50, GameStats.distance);
    }

    /** A time-limited level shows the seconds left where the moves show, counting down; out of time without the goal, it is lost (the lose popup). */
    @Test
    public void aTimedLevelShowsItsSecondsLeftAndIsLostWhenTheyRunOut() {
        startLevel(6);
        restart(s -> {
            s.levelData = Variant.TimeScore;
            s.boardRows = 3; // the time limit: 3 seconds
            s.stepCount = 1000000; // a score goal out of reach
        });
        TopPanel top = (TopPanel) GameScreen.hudPanel.children.get("UPPER_PANEL");
        Label time = ((ScoreContainer) top.children.get("REMAINING_RESOURCE")).scoreLabel.label;
        assertSame("the label is shown", top.children.get("REMAINING_RESOURCE"), time.getParent().getParent());
        assertEquals("3", time.getText().toString());
        assertTrue("it counts down", until(() -> time.getText().toString().equals("1"), 90));
        assertTrue("the lose popup", until(() -> !PopupManager.getInstance().isEmpty() && PopupManager.getInstance().peekLast() instanceof app.popup.LosePopup, 90));
        step(2);
        assertEquals("0", time.getText().toString());
        assertFalse(GameStats.levelDone);
    }

    /** Level 5's goals tutorial opens once its first move has counted, not for a swap that goes back. */
    @Test
    public void levelFivesGoalsTutorialOpensAfterItsFirstMoveNotForASwapThatGoesBack() {
        startLevel(5);
        paint(0, 2, 3, 3, 3, 4, 4); // the drag (4,4)->(4,3) lines up row 3
        drag(0, 0, 1, 0); // 1 and 2 change places: no line, the swap goes back
        step(60);
        assertEquals("no move used", LevelState.instance.boardRows, GameStats.startLevel);
        assertFalse("a swap that went back opens no tutorial", game.tutorialLayer.isLayerVisible());
        drag(4, 4, 4, 3);
        assertTrue("the goals tutorial", until(() -> game.tutorialLayer.isLayerVisible(), 120));
        assertEquals(LevelState.instance.boardRows - 1, GameStats.startLevel);
        assertEquals("2", ((LevelScreen) game).tutorialMoveKey);
    }

    /** Each booster, tapped in the booster bar, shows its guide; a tap on a cell then runs it (hammer: one gem, arrow: the row, rocket: the column, shuffle: the gems move) and uses one up. */
    @Test
    public void eachBoosterActsOnTheTappedCellAndIsUsedUp() {
        android.content.SharedPreferences.Editor e = prefs().edit();
        for (String id : new String[] {"HAMMER", "ARROW", "ROCKET", "SHUFFLE"}) e.putBoolean(id + "_ID_UNLOCK", true).putInt(id + "_ID_AMOUNT", 1);
        e.commit();
        startLevel(6);
        paint(0, 2, 3, 3, 3, 4, 4); // a move exists: no reshuffle
        for (String id : new String[] {"HAMMER", "ARROW", "ROCKET", "SHUFFLE"}) {
            assertTrue(id, until(() -> full() && game.isTurnRunning() && game.phase == 0, 300));
            BoostSlot slot = (BoostSlot) ((BoosterPanel) GameScreen.hudPanel.children.get("BOTTOM_PANEL")).children.get(id);
            assertEquals("1", slot.boostItem.countLabel.getText().toString());
            boolean shuffle = id.equals("SHUFFLE");
            tap(slot.boostItem);
            assertTrue(id + " guide", PowerupManager.getInstance().guideShown);
            Gem[][] before = new Gem[8][8]; // gems are pooled: a taken gem may come back at once as a new one falling in from the top
            float[][] y0 = new float[8][8];
            boolean[][] hit = new boolean[8][8], keep = new boolean[8][8], gone = new boolean[8][8];
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) { before[x][y] = game.board.getTile(x, y).occupant; y0[x][y] = before[x][y].getY(); hit[x][y] = id.equals("HAMMER") ? x == 5 && y == 2 : id.equals("ARROW") ? y == 2 : id.equals("ROCKET") && x == 5;
                keep[x][y] = id.equals("ARROW") ? y < 2 : id.equals("ROCKET") ? x != 5 : !hit[x][y]; } // the arrow's row also takes gems falling into it
            tapCell(5, 2);
            assertEquals(id + " used", 0, PlayerInventory.getItemAmount(id + "_ID"));
            assertEquals("+", slot.boostItem.countLabel.getText().toString());
            assertTrue(id + " acts", until(() -> {
                boolean all = true, moved = false;
                for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) {
                    gone[x][y] |= before[x][y].isRemoved() || before[x][y].getStage() == null || !shuffle && before[x][y].getY() > y0[x][y] + 55;
                    all &= (!hit[x][y] || gone[x][y]) && !(keep[x][y] && gone[x][y]);
                    moved |= game.board.getTile(x, y).occupant != before[x][y];
                }
                return all && (moved || !shuffle);
            }, 90));
            assertTrue("the guide closes", until(() -> !PowerupManager.getInstance().guideShown, 10));
        }
    }

    /** A shuffle whose arrangement makes lines: the gems that refill the cells its lines take come back from the pool and, as every gem on the board, follow their tiles. */
    @Test
    public void aShuffleThatMakesLinesLeavesEveryGemFollowingItsTile() {
        prefs().edit().putBoolean("SHUFFLE_ID_UNLOCK", true).putInt("SHUFFLE_ID_AMOUNT", 1).commit();
        startLevel(6);
        LevelState.instance.stepCount = 100000; // the score goal out of reach: no finale
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) paint((x / 2 + y) % 2, x, y); // two colours, no line, a move: a shuffle makes lines
        tap(((BoostSlot) ((BoosterPanel) GameScreen.hudPanel.children.get("BOTTOM_PANEL")).children.get("SHUFFLE")).boostItem);
        tapCell(5, 2);
        step(45); // the shuffle's move takes 1 s
        assertTrue("the lines are taken and the board settles", until(() -> full() && game.isTurnRunning() && game.phase == 0, 300));
        for (Gem g : boardGems()) g.moveBy(20, 0);
        assertTrue("each gem is pulled back to its tile", until(() -> boardGems().stream().allMatch(g -> Math.abs(g.getX() - g.tile.getX()) < 1), 90));
    }

    void tapCell(int x, int y) {
        Stage st = game.getStage();
        Vector2 a = st.stageToScreenCoordinates(game.board.localToStageCoordinates(new Vector2(x * 55 + 27, y * 55 + 27)));
        st.touchDown((int) a.x, (int) a.y, 0, 0);
        st.touchUp((int) a.x, (int) a.y, 0, 0);
    }

    boolean until(java.util.function.BooleanSupplier c, int frames) {
        for (int i = 0; i < frames && !c.getAsBoolean(); i++) step(1);
        return c.getAsBoolean();
    }

    /** Steps until each of the gems has been taken (gems are pooled: each is watched as it leaves); false after maxSteps. */
    boolean allTaken(java.util.List<Gem> gems, int maxSteps) {
        java.util.Set<Gem> taken = new java.util.HashSet<>();
        return until(() -> { for (Gem g : gems) if (g.isRemoved() || g.getStage() == null) taken.add(g); return taken.size() == gems.size(); }, maxSteps);
    }

    /** One frame per step, 1/30 s apart on the game's clock (the device's part: the frame time). */
    void step(int n) {
        run.steps(n);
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


}
