/*
 * Runs one Arcade level on top of GameScreen, from first build through restart to win or loss. The
 * first start goes init, then beginLevel; a restart goes through updateHud, which drops held turn
 * ids, resets state and then runs prepareLevel, setupLevel and beginLevel in that order.
 * setupLevel decodes the level's packed per-cell ints into tile states, multi-cell groups, slide
 * chains and walls. beginLevel spawns and settles the gems, installs the rules for the level's
 * goal kind and plays the level-start guide. While a guide, tutorial move or victory panel is
 * running it holds a turn id reserved through prepareTurn, which is handed back through
 * handleResult.
 */
package app.game.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.IntMap;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import app.board.BoardState;
import app.board.GameMode;
import app.board.GoalKind;
import app.board.MoveAnimator;
import app.board.view.ListenerHub;
import app.board.view.Tile;
import app.board.view.TileGrid;
import app.board.view.TileListener;
import app.board2.GameHelper;
import app.board2.WallGrid;
import app.effects.GameBoard;
import effects.render.EffectHelper;
import app.effects2.SkipController;
import app.game.core.App;
import app.game.core.CrownRushManager;
import app.game.core.GameConfig;
import app.game.core.InterstitialCounter;
import app.game.core.LivesManager;
import app.game.rewards.ConversionTracker;
import app.game.rules.BoardRules;
import app.game.rules.LimitRules;
import app.game.rules.ListenerRegistry;
import app.game.hud.TopPanel;
import app.game.state.SoundEffects;
import app.gem.effects.Gem;
import app.popup.LosePopup;
import app.popup.VictoryPopup;
import app.popup.reward.PopupManager;
import app.powerup.PowerupManager;
import app.scoring.Scoring;
import app.state.GameStats;
import app.ui.util.Pair;
import app.util.Utils;
import app.world.level.LevelState;
import d.e.a.a.actor.victory.BoostGuideActor;
import d.e.a.a.actor.victory.EnableFlagTask;
import d.e.a.a.actor.victory.RemoveCallbackTask;
import d.e.a.a.actor.victory.RewardPresenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public abstract class LevelScreen extends GameScreen {
    /**
     * Turn id held for tutorial moves; showTutorial reserves a new one only while this is 0, so
     * repeated moves reuse the one already held.
     */
    public int tutorialDelay;
    /**
     * True from the moment showTutorial finds a stored move until the next showTutorial call or
     * restart clears it.
     */
    public boolean tutorialActive;
    /**
     * The move number of the shown tutorial as a string (the lookup key in
     * LevelState.tutorialMoves), or null when none is shown.
     */
    public String tutorialMoveKey;

    /**
     * Each new level screen puts the shared game mode to Arcade.
     */
    public LevelScreen() {
        App.sharedState.mode = GameMode.Arcade;
    }

    /**
     * Builds the screen ahead of setScreen (MainTutorialScreen); init then starts the level.
     */
    public abstract void prepare();

    /** Builds the screen ahead of setScreen: prepare, under the name the restart action uses. */
    public void load() {
        prepare();
    }

    /**
     * The first start: after the screen is built (GameScreen.init lays out the tiles), the gems,
     * the goal rules and the level-start guide come in as on a restart.
     */
    @Override
    public void init() {
        super.init();
        beginLevel();
    }

    /**
     * Releases a turn id that a guide, banner or victory panel held (see computeDelay and
     * computeReward).
     */
    public void handleResult(int id) {
        useMove(id);
    }

    /**
     * Moves the level tutorial to the given move number (see showTutorial); a number no tutorial
     * is stored under only clears the one shown.
     */
    public void updateCounter(int move) {
        showTutorial(move);
    }

    /**
     * Reserves the turn id that the victory panel hands back to its callback when it is done.
     */
    public int computeReward() {
        return prepareTurn();
    }

    /**
     * Reserves the turn id that holds play until the level-start guide or a tutorial move is
     * done.
     */
    public int computeDelay() {
        return prepareTurn();
    }

    /**
     * Drops every turn id still held from the level being left, including the one held since its
     * limit was reached, so play is live again on the restart.
     */
    public void clearState() {
        gameState.clear();
        pendingSwap = 0;
    }

    /**
     * Puts the finale and bonus sequences back to their start and the frame speed to normal.
     */
    public void resetCounters() {
        comboController.reset();
        bonusController.row = bonusController.col = 0;
        timeScale = 1;
    }

    /**
     * Empties the effect layers and the columns before the level is laid out again.
     */
    public void prepareLevel() {
        resetBoard();
    }

    /**
     * Both are checked because showTutorial sets tutorialActive while fading the layer out, so a
     * pending tutorial can be active with the layer not yet visible.
     */
    @Override
    public boolean canAct() {
        return tutorialLayer.isLayerVisible() || tutorialActive;
    }

    /**
     * Lays the board out from LevelState.tileTypes, one packed int per cell: bits 0-1 fill stage,
     * 2-6 slide order, 8-15 tile state, 16-17 walls. Cells for which LevelState.isEmpty returns
     * false are hidden and made immovable instead.
     */
    @Override
    public void setupLevel() {
        boolean enabled;
        int anyEnabled;
        GameBoard gameBoard = this.board;
        TileGrid tileGrid = gameBoard.grid;
        tileGrid.getClass();
        // Every tile listener is switched off before the layout, so the later pass only reaches
        // listeners that the tile set-up itself enables or adds.
        ListenerHub listenerHub2 = ListenerHub.getInstance();
        if (!listenerHub2.listeners.isEmpty()) {
            Iterator it = listenerHub2.listeners.iterator();
            while (it.hasNext()) {
                ((TileListener) it.next()).setEnabled(false);
            }
        }
        LinkedList<Tile> linkedList = new LinkedList<>();
        for (int row = 0; row < GameConfig.gridRows; row++) {
            for (int col = 0; col < GameConfig.gridSize; col++) {
                Tile tile2 = tileGrid.tiles[row][col];
                if (LevelState.isEmpty(row, col)) {
                    // low byte: fill stage in bits 0-1, slide order in bits 2-6
                    int lowBits = (LevelState.instance.tileTypes[row][col] & 255) >> 0;
                    int fillBits = (lowBits & 3) >> 0;
                    tile2.getClass();
                    int fill = fillBits & 3;
                    if (fill != 0) {
                        // Mask -4 keeps all but the low two bits, so only the fill stage is
                        // replaced, e.g. flags 0b1101 with fill 2 become 0b1110; the fill timer
                        // restarts at that stage with zero elapsed time.
                        tile2.stateFlags = fill | (tile2.stateFlags & -4);
                        Tile.StageTimer stageTimer = tile2.fillState;
                        stageTimer.stage = ((tile2.stateFlags & 3) >> 0);
                        stageTimer.elapsed = 0.0f;
                        stageTimer.interval = 0.0f;
                    }
                    // 124 selects bits 2-6 and -125 clears them, so the slide order is written in
                    // place, e.g. low byte 18 gives fill 2 and slide value 16, which is order
                    // index 4.
                    int slide = lowBits & 124;
                    if (slide != 0) {
                        tile2.stateFlags = (tile2.stateFlags & -125) | ((slide >> 2) << 2);
                    }
                    // 65280 selects bits 8-15, e.g. a cell value of 0x0305 gives state 3 and low
                    // byte 5 (fill 1, slide index 1).
                    tile2.setState((LevelState.instance.tileTypes[row][col] & 65280) >> 8);
                } else {
                    tile2.canMove = false;
                    tile2.setVisible(false);
                }
                // tileCells names the owning cell of a multi-cell group; a cell that names itself
                // is the group's anchor and is kept for slide linking. All members, owner
                // included, end up sharing one neighbors list, created on the owner tile the first
                // time it is needed.
                Pair<Integer, Integer>[][] cells = LevelState.instance.tileCells;
                if ((cells[row][col] != null ? 1 : 0) != 0) {
                    if (cells[row][col] != null && ((Integer) cells[row][col].first).intValue() == row && ((Integer) LevelState.instance.tileCells[row][col].second).intValue() == col) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    if (enabled) {
                        linkedList.add(tile2);
                    }
                    Pair<Integer, Integer> owner = LevelState.instance.tileCells[row][col];
                    LinkedList<Tile> group = tileGrid.tiles[((Integer) owner.first).intValue()][((Integer) owner.second).intValue()].neighbors;
                    if (group == null) {
                        tileGrid.tiles[((Integer) owner.first).intValue()][((Integer) owner.second).intValue()].neighbors = new LinkedList<>();
                        group = tileGrid.tiles[((Integer) owner.first).intValue()][((Integer) owner.second).intValue()].neighbors;
                    }
                    group.add(tile2);
                    tile2.neighbors = group;
                }
            }
        }
        // An anchor with slide index 4 prepares a slide with no target; any other anchor links to
        // the first group member whose flags shifted right by two are exactly one above its own
        // index, e.g. index 2 links to a member at 3.
        for (Tile tile3 : linkedList) {
            int slideIndex = (tile3.stateFlags & 124) >> 2;
            if (slideIndex == 4) {
                tile3.prepareSlide(null);
            } else {
                for (Tile tile : tile3.neighbors) {
                    if ((tile.stateFlags >> 2) - slideIndex == 1) {
                        tile3.prepareSlide(tile);
                        break;
                    }
                }
            }
        }
        // Scans for the first enabled listener; only when one exists is every tile, row by row,
        // passed to every enabled listener.
        ListenerHub listenerHub3 = ListenerHub.getInstance();
        if (!listenerHub3.listeners.isEmpty()) {
            Iterator it3 = listenerHub3.listeners.iterator();
            while (true) {
                if (it3.hasNext()) {
                    if (((TileListener) it3.next()).isEnabled()) {
                        anyEnabled = 1;
                        break;
                    }
                } else {
                    anyEnabled = 0;
                    break;
                }
            }
        } else {
            anyEnabled = 0;
        }
        if (anyEnabled != 0) {
            for (int row = 0; row < GameConfig.gridRows; row++) {
                for (int col = 0; col < GameConfig.gridSize; col++) {
                    Tile tile4 = tileGrid.tiles[row][col];
                    ListenerHub listenerHub4 = ListenerHub.getInstance();
                    if (!listenerHub4.listeners.isEmpty()) {
                        Iterator it4 = listenerHub4.listeners.iterator();
                        while (it4.hasNext()) {
                            TileListener tileListener = (TileListener) it4.next();
                            if (tileListener.isEnabled()) {
                                tileListener.onTileSelected(tile4);
                            }
                        }
                    }
                }
            }
        }
        WallGrid wallGrid = gameBoard.swapMask;
        wallGrid.getClass();
        // Bit 16 marks a vertical wall; the last row is skipped, so cells there never get one.
        for (int row = 0; row < GameConfig.gridRows - 1; row++) {
            for (int col = 0; col < GameConfig.gridSize; col++) {
                wallGrid.verticalWalls[row][col] = ((((LevelState.instance.tileTypes[row][col] & 196608) >> 16) & 1) != 0 ? 1 : 0) != 0;
            }
        }
        // Bit 17 marks a horizontal wall for every column but the last, e.g. a cell value of
        // 0x20000 gets only a horizontal wall.
        for (int col = 0; col < GameConfig.gridSize - 1; col++) {
            for (int row = 0; row < GameConfig.gridRows; row++) {
                wallGrid.horizontalWalls[row][col] = ((((LevelState.instance.tileTypes[row][col] & 196608) >> 16) & 2) != 0 ? 1 : 0) != 0;
            }
        }
        // The HUD is refreshed only after tiles and walls are all in place.
        gameBoard.hud.refresh();
    }

    /**
     * Loss path: phase goes to 11, the run's distance is reported as the Score of a level_lose
     * event (also sent to GA), an interstitial is counted, the player saved and the lose popup
     * pushed.
     */
    @Override
    public void loadAssets() {
        phase = 11;
        GameStats.wonGame = true;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Score", Utils.createBuilderFrom("").append(GameStats.distance).toString());
        App.instance.sendFirebaseEvent("level_lose", hashMap);
        App.instance.sendGaEvent("level_lose");
        InterstitialCounter.incrementAndShow();
        App.getCurrentPlayer().save();
        PopupManager.getInstance().pushPopup(new LosePopup());
    }

    /**
     * Restart path; clearState runs before beginLevel so the ids held by the old level are gone
     * before computeDelay reserves a new one.
     */
    @Override
    public void updateHud() {
        tutorialActive = false;
        backPressed = false;
        pendingActions.clear();
        queuedActions.clear();
        SkipController.getInstance().skip();
        clearState();
        panelHost.hideAll();
        resetCounters();
        setRoundActive(true);
        PowerupManager.instance.reset();
        board.reset();
        selector.clear();
        // The idle timer restarts from 0 of a 5-second span.
        idleTimer.activeTime = 0.0F;
        idleTimer.totalTime = 5.0F;
        idleTimer.setActive(true);
        // The tutorial layer is emptied and made fully transparent so no old move shows on the new
        // board.
        tutorialLayer.clear();
        tutorialLayer.getColor().a = 0.0F;
        phase = 0;
        hudPanel.reset();
        // Emptying must come before setupLevel, which writes tile state into the existing tiles,
        // and the move listener is set to this screen before the board is laid out.
        prepareLevel();
        MoveAnimator.listener = this;
        setupLevel();
        beginLevel();
    }

    /**
     * Resets the per-round GameStats flags and counters and reloads the level's goal maps; the
     * restart flag is not read.
     */
    @Override
    public void setRoundActive(boolean restart) {
        int value;
        GameStats.wonGame = false;
        GameStats.soundEnabled = false;
        GameStats.pendingMove = false;
        GameStats.levelDone = false;
        GameStats.gameOver = false;
        GameStats.musicEnabled = false;
        GameStats.distance = 0;
        // The level's boardRows value seeds both startLevel and speed; advanceLevel reports
        // startLevel as the moves left.
        value = LevelState.instance.boardRows;
        GameStats.startLevel = value;
        GameStats.speed = value;
        GameStats.moveIndex = 0;
        GameStats.exitIndex = 0;
        GameHelper.initBoosterInfos();
        // Booster prices come from the coins.package.prefs store, defaulting to 200 and 350 when
        // nothing is stored.
        Preferences prefs = Gdx.app.getPreferences("coins.package.prefs");
        AndroidPreferences androidPrefs = (AndroidPreferences) prefs;
        GameHelper.boosterInfos.get("package.exit.3").price = androidPrefs.getInteger("package.exit.3", 200);
        GameHelper.boosterInfos.get("package.moves.4").price = androidPrefs.getInteger("package.moves.4", 350);
        GameStats.hintsById.clear();
        GameStats.stepsById.clear();
        GameStats.penaltiesById.clear();
        GameStats.resultsById.clear();
        GameStats.movesById.clear();
        GameStats.scoresById.clear();
        GameStats.timesById.clear();
        GameStats.bonusById.clear();
        // The four level views fill the base maps first, then each working map is filled from its
        // base map, so both start with the same entries.
        GameStats.hintsById.putAll(LevelState.instance.pieceCountsView);
        GameStats.stepsById.putAll(LevelState.instance.scoreValuesView);
        GameStats.penaltiesById.putAll(LevelState.instance.colorCountsView);
        GameStats.resultsById.putAll(LevelState.instance.blockerCountsView);
        GameStats.movesById.putAll(GameStats.hintsById);
        GameStats.scoresById.putAll(GameStats.stepsById);
        GameStats.timesById.putAll(GameStats.penaltiesById);
        GameStats.bonusById.putAll(GameStats.resultsById);
        // mirror each base id under id + 1000000 when that key is missing
        for (Integer key : GameStats.hintsById.keySet()) {
            value = key.intValue();
            // E.g. base key 12 with no key 1000012 in movesById gets 1000012 mapped to the value
            // stored under 12; keys already at or above 1000000 are not mirrored again.
            if (value < 1000000) {
                Map<Integer, Integer> map = GameStats.movesById;
                Integer valueOf = Integer.valueOf(value + 1000000);
                if (!map.containsKey(valueOf)) {
                    GameStats.movesById.put(valueOf, GameStats.movesById.get(Integer.valueOf(value)));
                }
            }
        }
        for (Integer key : GameStats.stepsById.keySet()) {
            value = key.intValue();
            if (value < 1000000) {
                Map<Integer, Integer> map2 = GameStats.scoresById;
                Integer valueOf2 = Integer.valueOf(value + 1000000);
                if (!map2.containsKey(valueOf2)) {
                    GameStats.scoresById.put(valueOf2, GameStats.scoresById.get(Integer.valueOf(value)));
                }
            }
        }
        for (Integer key : GameStats.penaltiesById.keySet()) {
            value = key.intValue();
            if (value < 1000000) {
                Map<Integer, Integer> map3 = GameStats.penaltiesById;
                Integer valueOf3 = Integer.valueOf(value + 1000000);
                if (!map3.containsKey(valueOf3)) {
                    GameStats.timesById.put(valueOf3, GameStats.timesById.get(Integer.valueOf(value)));
                }
            }
        }
        for (Integer key : GameStats.resultsById.keySet()) {
            value = key.intValue();
            if (value < 1000000) {
                Map<Integer, Integer> map4 = GameStats.resultsById;
                Integer valueOf4 = Integer.valueOf(value + 1000000);
                if (!map4.containsKey(valueOf4)) {
                    GameStats.bonusById.put(valueOf4, GameStats.bonusById.get(Integer.valueOf(value)));
                }
            }
        }
        IntMap<String> soundPaths = SoundEffects.soundPaths;
    }

    /**
     * Win path: phase goes to 10 and the win is reported with score, moves left and the star tier
     * derived from the distance.
     */
    @Override
    public void advanceLevel() {
        SkipController.getInstance().skip();
        phase = 10;
        GameStats.soundEnabled = true;
        HashMap hashMap = new HashMap();
        hashMap.put("Score", Utils.createBuilderFrom("").append(GameStats.distance).toString());
        hashMap.put("LeftMoves", GameStats.startLevel + "");
        hashMap.put("stars", EffectHelper.tierOf(GameStats.distance) + "");
        int level = App.getCurrentPlayer().getLevel();
        // unique_level_win is sent only when the current level equals the cumulative level.
        if (level == App.getCurrentPlayer().getCumulativeLevel()) {
            App.instance.sendFirebaseEvent("unique_level_win", null);
        }
        // Thresholds are tried in array order and only the first one isReached accepts is marked,
        // so one win marks at most one threshold.
        for (int index = 0; index < ConversionTracker.conversionThresholds.length; index++) {
            if (ConversionTracker.isReached(level, ConversionTracker.conversionThresholds[index], "conversion_level_win_")) {
                ConversionTracker.markReached(ConversionTracker.conversionThresholds[index], "conversion_level_win_");
                break;
            }
        }
        App.instance.sendFirebaseEvent("level_win", hashMap);
        App.instance.sendGaEvent("level_win");
        // The board is hidden and fully transparent before the victory popup goes up; beginLevel
        // makes it visible and opaque again.
        GameBoard.getInstance().setColor(1.0f, 1.0f, 1.0f, 0.0f);
        GameBoard.getInstance().setVisible(false);
        App.getCurrentPlayer().save();
        PopupManager.getInstance().pushPopup(new VictoryPopup());
    }

    /**
     * Every call first clears any tutorial shown, fades the layer out over 0.4 seconds and
     * restarts the idle timer; a new move is shown only if back was not pressed and a
     * TutorialMoveDef is stored under the move number as text, e.g. move 3 looks up "3".
     */
    public void showTutorial(int move) {
        this.tutorialActive = false;
        this.tutorialMoveKey = null;
        this.tutorialLayer.clear();
        this.tutorialLayer.fadeOut(0.4f);
        this.idleTimer.setActive(true);
        if (!this.backPressed && !LevelState.instance.tutorialMoves.isEmpty() && ((TutorialMoveDef) LevelState.instance.tutorialMoves.get(move + "")) != null) {
            this.tutorialMoveKey = move + "";
            this.tutorialActive = true;
            // A turn id is reserved only while none is held, so a second tutorial move does not
            // take a second id.
            int delay = this.tutorialDelay;
            if (delay == 0) {
                this.tutorialDelay = computeDelay();
            }
        }
    }

    /**
     * Starts a level on a laid-out board: resets scoring, skip state and the player's round, puts
     * the board back to full opacity at zoom 1 with its target at its current position, then fills
     * it with gems.
     */
    public void beginLevel() {
        Scoring.reset();
        SkipController.getInstance().reset();
        App.getCurrentPlayer().startRound();
        this.board.setVisible(true);
        this.board.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        GameBoard gameBoard = this.board;
        gameBoard.targetX = gameBoard.getX();
        gameBoard.targetY = gameBoard.getY();
        gameBoard.zoom = 1.0f;
        BoardState boardState = gameBoard.shuffler;
        boardState.getClass();
        // A loaded level spawns gems from the cell data; otherwise the board falls back to
        // prepareRemoval.
        if (LevelState.instance.loaded) {
            int solidCount = 0;
            for (int row = 0; row < GameConfig.gridRows; row++) {
                for (int col = 0; col < GameConfig.gridSize; col++) {
                    boardState.toRemove[row][col] = false;
                    boardState.toShift[row][col] = false;
                    if (LevelState.isEmpty(row, col)) {
                        // 30 leaves the cell empty, 31 asks for a random gem
                        int gemType = (LevelState.instance.tileTypes[row][col] & 65011712) >> 21;
                        // Gem type is bits 21-25 (65011712) and variant bits 18-20 (1835008), e.g.
                        // a cell holding 0xBC0000 decodes to type 5, variant 7.
                        if (gemType != 30) {
                            Gem spawnGem = boardState.board.spawnGem(row, col);
                            Actor tile = boardState.board.getTile(row, col);
                            spawnGem.setPosition(tile.getX(), tile.getY());
                            if (gemType == 31) {
                                boardState.toRemove[row][col] = true;
                                boardState.moveCandidates.add(spawnGem);
                            } else {
                                spawnGem.setGemType(gemType);
                                int variant = (LevelState.instance.tileTypes[row][col] & 1835008) >> 18;
                                // Variant 7 on a damageable gem is not applied as a variant; the
                                // cell is marked to shift instead, and solid types add to
                                // solidCount.
                                if (!EffectHelper.isDamageable(spawnGem) || variant != 7) {
                                    spawnGem.setVariant(variant);
                                }
                                if (variant == 7 && EffectHelper.isDamageable(spawnGem)) {
                                    boardState.toShift[row][col] = true;
                                    if (EffectHelper.isSolidType(spawnGem)) {
                                        solidCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With more than one random cell or any solid gem, the board is settled and every
            // random cell is re-rolled until the goal rules report complete and the board is
            // stable.
            if (boardState.moveCandidates.size() > 1 || solidCount > 0) {
                boardState.settle(true);
                while (!boardState.rules.isComplete() || !boardState.isStable()) {
                    for (int row = 0; row < GameConfig.gridRows; row++) {
                        for (int col = 0; col < GameConfig.gridSize; col++) {
                            if (LevelState.isEmpty(row, col) && ((LevelState.instance.tileTypes[row][col] & 65011712) >> 21) == 31) {
                                Gem gem = boardState.board.getTile(row, col).occupant;
                                // MathUtils.random(n) includes n, so variants run from 0 to
                                // starCount - 1, e.g. 0 to 3 for starCount 4.
                                gem.setVariant(MathUtils.random(LevelState.instance.starCount - 1));
                                boardState.moveCandidates.add(gem);
                                boardState.toRemove[row][col] = true;
                            }
                        }
                    }
                    boardState.settle(true);
                }
            } else {
                // Otherwise only the first random gem is re-rolled until the board is stable, and
                // the candidate list is emptied afterwards.
                while (!boardState.isStable()) {
                    boardState.moveCandidates.get(0).setVariant(MathUtils.random(LevelState.instance.starCount - 1));
                }
                boardState.moveCandidates.clear();
            }
        } else {
            boardState.prepareRemoval();
        }
        gameBoard.shuffler.placeTiles();
        gameBoard.swapMask.setVisible(true);
        // The registry is created lazily, and rules are stored once per goal kind and reused on
        // later levels; ordinals 0, 1 and 3 get BoardRules, 2 gets LimitRules.
        if (ListenerRegistry.instance == null) {
            ListenerRegistry.instance = new ListenerRegistry();
        }
        ListenerRegistry listenerRegistry = ListenerRegistry.instance;
        if (!listenerRegistry.listeners.containsKey(LevelState.instance.levelData.getGoalKind())) {
            int ordinal = LevelState.instance.levelData.getGoalKind().ordinal();
            if (ordinal == 0) {
                listenerRegistry.listeners.put(GoalKind.Flip, new BoardRules());
            } else if (ordinal == 1) {
                listenerRegistry.listeners.put(GoalKind.Object, new BoardRules());
            } else if (ordinal == 2) {
                listenerRegistry.listeners.put(GoalKind.Score, new LimitRules());
            } else if (ordinal == 3) {
                listenerRegistry.listeners.put(GoalKind.Multiple_Collect, new BoardRules());
            }
        }
        // The rules are re-initialised against this board on every level start, including
        // restarts.
        listenerRegistry.listeners.get(LevelState.instance.levelData.getGoalKind()).init(gameBoard);
        phase = 1;
        ConversionTracker.trackRetention();
        // While Crown Rush is enabled, middle.play.token is stored as true in the settings and
        // flushed.
        if (CrownRushManager.getInstance().enabled) {
            AndroidPreferences settings = (AndroidPreferences) App.getSettings();
            settings.putBoolean("middle.play.token", true);
            settings.flush();
        }
        LivesManager.getInstance().saveToPrefs();
        RewardPresenter rewardPresenter = this.panelHost;
        // This turn id stays held while the guide plays; it is stored on the guide and handed,
        // with the TutorialStep callback, to the closing RemoveCallbackTask.
        int delay = computeDelay();
        TutorialStep step = new TutorialStep(this);
        rewardPresenter.stage.addActor(rewardPresenter.boostGuide);
        BoostGuideActor boostGuideActor = rewardPresenter.boostGuide;
        boostGuideActor.getClass();
        TopPanel topPanel = (TopPanel) GameScreen.instance.hudPanel.children.get("UPPER_PANEL");
        // The guide's fly-to point centres its icon on the TARGETS element, whose position is
        // relative to the top panel, so the panel's position is added.
        boostGuideActor.originX = (topPanel.children.get("TARGETS").getX() + topPanel.getX()) - (boostGuideActor.icon.getWidth() / 2.0f);
        boostGuideActor.originY = (topPanel.children.get("TARGETS").getY() + topPanel.getY()) - (boostGuideActor.icon.getHeight() / 2.0f);
        boostGuideActor.callback = step;
        boostGuideActor.index = delay;
        boostGuideActor.setVisible(true);
        boostGuideActor.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        boostGuideActor.setScale(0.8f);
        boostGuideActor.icon.reset();
        // Alignment 1 is centre, so the guide starts in the middle of the world and scales about
        // its centre.
        boostGuideActor.setPosition(GameConfig.worldWidth / 2.0f, GameConfig.worldHeight / 2.0f, 1);
        boostGuideActor.setOrigin(1);
        // Steps: 0.4 s wait; fade in over 0.2 s while scaling 0.8 to 1 over 0.4 s; 1.3 s wait;
        // EnableFlagTask; a 0.35 s move to the origin point while shrinking to 0.4 and fading out
        // over 0.15 s after 0.2 s; then RemoveCallbackTask.
        Action[] actions = {Actions.delay(0.4f), Actions.parallel(Actions.alpha(1.0f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.pow4Out)), Actions.delay(1.3f), Actions.run(new EnableFlagTask(boostGuideActor)), Actions.parallel(Actions.delay(0.2f, Actions.fadeOut(0.15f)), Actions.moveTo(boostGuideActor.originX, boostGuideActor.originY, 0.35f, Interpolation.pow3In), Actions.scaleTo(0.4f, 0.4f, 0.35f, Interpolation.pow3In)), Actions.run(new RemoveCallbackTask(boostGuideActor, step, delay))};
        // All six steps are added in order to one pooled FixedStepAnimation, which the guide then
        // runs.
        ParallelAction fixedStepAnimation = (BoostGuideActor.FixedStepAnimation) Actions.action(BoostGuideActor.FixedStepAnimation.class);
        for (int index = 0; index < 6; index++) {
            fixedStepAnimation.addAction(actions[index]);
        }
        boostGuideActor.addAction(fixedStepAnimation);
    }
}
