/*
 * Builds the play screen of a gem-board level and advances it frame by frame. init creates the HUD
 * panels, board, effect lists, three overlay column groups, tutorial layer and popup group, and
 * adds them to the stage in draw order. Turn gating runs through a pool of ids: prepareTurn
 * reserves one and stops the hint timer, useMove releases it, and isTurnRunning is true only when
 * no id is outstanding. render scales delta by timeScale, updates the Scoring combo and bonus
 * counters and the hint timer, and then steps the phase state machine: bonus-gem spawning, limit
 * checks, the out-of-moves banner or offer, the finale through FinaleController steps,
 * reshuffling, and tutorial steps. The static instance lets board and effect classes reach the
 * current screen.
 */
package app.game.level;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.tutorial.GameTutorialLayer;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.state.SoundEffects;
import app.effects.GameBoard;
import app.board.view.Tile;
import app.effects2.ActionList;
import app.effects2.SkipController;
import app.fx.effects.EntityLayer;
import app.fx.effects.FadeInTask;
import app.fx.effects.PulseEffect;
import app.fx.effects.RemoveActorTask;
import app.game.fx.flight.FlyingMove;
import app.game.fx.match.rules.SpecialRules;
import app.powerup.PowerupManager;
import app.gem.effects.Gem;
import app.ui.stage.Blinker;
import d.e.a.a.e1.touch.DragMoveInput;
import d.e.a.a.e1.touch.MultiTouchInput;
import app.world.level.LevelState;
import app.board.GameMode;
import app.board.LimitKind;
import app.board.MoveAnimator;
import app.game.logic.finale.FinaleController;
import app.tutorial.LevelData;
import app.game.logic.finale.MoveArrival;
import app.scoring.Scoring;
import app.board2.GameHelper;
import app.state.GameStats;
import app.offers.OfferTracker;
import app.game.hud.TopPanel;
import app.ui.panel.GamePanels;
import app.popup.reward.PopupManager;
import app.popup.WoodenPackageOfferPopup;
import app.popup.WoodenPausePopup;
import app.ui.result.BannerDoneTask;
import d.e.a.a.actor.victory.RewardPresenter;
import common.Countdown;
import app.config.ScreenMetrics;
import app.ui.util.IdPool;
import app.effects3.PooledEffectGroup;

import java.util.LinkedList;

/**
 * Controls gameplay UI and level progression.
 */
public abstract class GameScreen extends BaseScreen implements MoveAnimator.MoveListener {

    /**
     * Created anew in every init. Its x and y are the offset that addToColumn, addTopEffect,
     * addBottomEffect and resetBoard apply to board-local coordinates.
     */
    public GameBoard board;
    public ActionList topEffects;
    public ActionList bottomEffects;
    /**
     * The same object is published as the static effectLayer in init.
     */
    public PooledEffectGroup selector;
    /**
     * Turn-id pool. While it holds any id, isTurnRunning is false, which stops the time countdown,
     * the combo decay and the start of bonus spawning in render.
     */
    public IdPool gameState;
    /**
     * Hint timer. render counts down its activeTime and totalTime and shows a hint when totalTime
     * reaches zero.
     */
    public Blinker idleTimer;
    public Group boardGroup;
    public Group uiGroup;
    /**
     * Three overlay groups created in init, indexed by the col argument of addToColumn. Any index
     * other than 0, 1 or 2 throws ArrayIndexOutOfBoundsException.
     */
    public Group[] columns;
    /**
     * The shared RewardPresenter instance. Each init points its stage at this screen's boardGroup,
     * so its banner is drawn in the top group.
     */
    public RewardPresenter panelHost;

    /**
     * The same object as GameHelper.levelProvider. It is built once and then only reset by later
     * inits.
     */
    public static GamePanels hudPanel;
    public GameTutorialLayer tutorialLayer;
    public LevelData bonusController;
    public FinaleController comboController;
    /**
     * Set by the constructor and nulled by clear(). render, addScore and addToLayer dereference
     * it.
     */
    public static GameScreen instance;
    /**
     * 0 is ordinary play. render moves it to 4, 8, 9 or 12, finishLevel moves it to 5, and
     * addScore returns it to 0.
     */
    public int phase;
    /**
     * The id reserved in render when the move or time limit is reached. addScore releases it when
     * moves are added back.
     */
    public int pendingSwap;
    /**
     * Kept only for time-limited levels: true while the remaining time is at most 5 and phase is
     * 0.
     */
    public boolean lowTimeWarning;
    /**
     * Cleared at the start of every init. moveListeners and pendingActions refer to this same
     * list.
     */
    public LinkedList<Runnable> pendingTasks = new LinkedList<>();
    /**
     * Also cleared in init. queuedActions refers to this same list.
     */
    public LinkedList<Runnable> deferredTasks = new LinkedList<>();
    /**
     * The board runs these after each player swap (GameBoard reads them under this name); the same
     * list as pendingTasks, where type 20 gems register.
     */
    public LinkedList<Runnable> moveListeners = pendingTasks;
    /**
     * The same list as pendingTasks, under the name the restart in LevelScreen clears.
     */
    public LinkedList<Runnable> pendingActions = pendingTasks;
    /**
     * The same list as deferredTasks, under the name the restart in LevelScreen clears.
     */
    public LinkedList<Runnable> queuedActions = deferredTasks;
    /**
     * The screen's effect group (selector) as board tiles reach it statically.
     */
    public static PooledEffectGroup effectLayer;
    /**
     * The HUD panels (hudPanel) under the name the level-start tutorial reads.
     */
    public GamePanels hud;
    /**
     * Created on the first fitBackground call and reused afterwards. Only its size and position
     * are recomputed.
     */
    public Image background;
    /**
     * Scales every frame's delta. It is reset from SkipController at the end of each render,
     * except during finale step 3 while not skipping.
     */
    public float timeScale = 1;
    /**
     * Set to true when back closes a visible tutorial layer.
     */
    public boolean backPressed;



    /**
     * hide calls this. Afterwards instance stays null until another GameScreen is constructed.
     */
    public static void clear() {
        if (instance != null) {
            instance.getStage().clear();

        }
        instance = null;
    }

    /**
     * The most recently constructed screen becomes the static instance.
     */
    public GameScreen() {
        instance = this;
        setBatch(GameApp.instance.assetManager);
    }

    /**
     * Moving the list to the board origin on every add keeps the actor's board-local coordinates
     * lined up with the board. The actor goes into the actors list rather than through addActor.
     */
    public void addBottomEffect(ActionList.PooledActor actor) {
        bottomEffects.setPosition(board.getX(), board.getY());
        bottomEffects.actors.add(actor);
    }



    public abstract void loadAssets();

    /**
     * init calls this after the board has been positioned. Emptying the three column groups and
     * both effect lists also returns pooled effects to a blank state before setupLevel.
     */
    public void resetBoard() {
        for (Group group : columns) {
            group.clear();
        }
        topEffects.clear();
        selector.clear();
        selector.setPosition(board.getX(), board.getY());
        bottomEffects.clear();
    }

    /**
     * Converts board-local coordinates to stage coordinates by adding the board's origin. With the
     * board at (40, 120), an actor at (10, 10) lands at (50, 130). Passing an actor that is
     * already shifted would offset it twice.
     */
    public void addToColumn(Actor actor, int col) {
        actor.moveBy(board.getX(), board.getY());
        columns[col].addActor(actor);
    }

    public abstract void updateHud();

    /**
     * Same pattern as addBottomEffect, for the list drawn just above the board.
     */
    public void addTopEffect(ActionList.PooledActor actor) {
        topEffects.setPosition(board.getX(), board.getY());
        topEffects.actors.add(actor);
    }

    public abstract void setupLevel();

    /**
     * The level is won: the win events, the save and the victory popup (LevelScreen).
     */
    public abstract void advanceLevel();

    /**
     * Adds moves to the running level (a package offer's extra moves); see addScore.
     */
    public void addMoves(int moves) {
        // addScore adds this to GameStats.startLevel, the counter that the limit checks in render
        // treat as the remaining moves.
        addScore(moves);
    }

    /**
     * Starts the current level again from its start (a restart, or the reloaded level after a
     * win); see updateHud.
     */
    public void startLevel() {
        updateHud();
    }

    /**
     * Resets the board and the level for a restart from the start-level popup; see updateHud.
     */
    public void reset() {
        updateHud();
    }

    /**
     * Reserves a turn id for an effect that must finish before play goes on; see prepareTurn.
     */
    public int beginEffect() {
        return prepareTurn();
    }

    /**
     * Releases the id from beginEffect; see useMove.
     */
    public void endEffect(int id) {
        useMove(id);
    }

    /**
     * A bonus gem has landed on its tile: releases the id reserved for its flight; see useMove.
     */
    public void updateTarget(int id) {
        useMove(id);
    }

    /**
     * addToColumn on the current screen, for callers that reach it statically. A gem (a colour bomb
     * going off) is raised instead into the board's raised layer above the dimmer, where it keeps its
     * board coordinates and so the cell under it; CompleteMoveTask lowers it again.
     */
    public static void addToLayer(Actor actor, int layer) {
        // Gems skip the board offset that addToColumn would add, because the raised layer uses
        // board coordinates.
        if (actor instanceof Gem) {
            instance.board.spawner.raisedLayer.addActor(actor);
            ((Gem) actor).raised = true;
            return;
        }
        // Every other actor goes into one of the three column groups, so layer must be 0, 1 or 2.
        instance.addToColumn(actor, layer);
    }

    /**
     * Each id returned here must later be released through useMove (directly or via endEffect or
     * updateTarget). Until every id is released, the hint timer stays off and render treats the
     * turn as not running.
     */
    public int prepareTurn() {
        board.swapHandler.reset();
        idleTimer.setActive(false);
        return gameState.nextId();

    }



    public abstract void setRoundActive(boolean active);

    public abstract void finishRound();

    @Override
    public void dispose() {
        // The stage is disposed before the base class so that its actors are released first.
        stage.dispose();
        super.dispose();
    }

    /**
     * The hint timer is re-armed only when release reports success and no other id is still
     * outstanding. Releasing one of two reserved ids leaves the timer off.
     */
    public void useMove(int id) {

        if (gameState.release(id)) {
            if (isTurnRunning()) {
                idleTimer.setActive(true);
            }
        }
    }

    /**
     * Forces the running state: any outstanding ids are dropped and the hint timer is re-armed.
     * When no ids are outstanding, nothing changes.
     */
    public void startTurn() {
        if (!isTurnRunning()) {
            gameState.clear();
            idleTimer.setActive(true);

        }


    }

    /**
     * Running means that no effect, flight or banner holds a reserved id.
     */
    public boolean isTurnRunning() {
        return !gameState.hasIds();
    }


    @Override
    public void hide() {
        // clear() empties the stage and drops the static instance. Input is detached afterwards so
        // no touch reaches the emptied stage. show reattaches input.
        clear();
        Gdx.input.setInputProcessor(null);
        super.hide();
    }



    /**
     * Order matters here. The HUD panels must exist before fitBackground reads their UPPER_PANEL
     * and BOTTOM_PANEL actors. The board must exist before the tutorial layer, hint timer and
     * controllers that take it. The stage add order sets the draw order, with boardGroup (popups
     * and the banner) last and so on top.
     */
    @Override
    public void init() {
        pendingTasks.clear();
        deferredTasks.clear();
        setRoundActive(false);
        // The HUD panels survive between screens. They are reset rather than rebuilt.
        if (GameHelper.levelProvider == null) {
            GameHelper.levelProvider = new GamePanels();
        } else {
            GameHelper.levelProvider.reset();
        }
        hudPanel = GameHelper.levelProvider;
        hud = hudPanel;
        fitBackground();
        boardGroup = new Group();
        uiGroup = new Group();
        selector = new PooledEffectGroup();
        effectLayer = selector;
        topEffects = new ActionList();
        bottomEffects = new ActionList();
        gameState = new IdPool();
        board = new GameBoard();
        tutorialLayer = new GameTutorialLayer(board);
        idleTimer = new Blinker(board);
        comboController = new FinaleController(board);
        bonusController = new LevelData(board);
        // The presenter is a singleton created once. Only its stage is reassigned on each init.
        if (RewardPresenter.instance == null) {
            RewardPresenter.instance = new RewardPresenter();
        }
        RewardPresenter.instance.stage = boardGroup;
        panelHost = RewardPresenter.instance;
        // The group itself ignores touches while its children still receive them, so empty areas
        // pass input through to the board.
        uiGroup.setTouchable(Touchable.childrenOnly);
        hudPanel.setTransform(false);
        boardGroup.setTransform(false);
        tutorialLayer.setTransform(false);
        board.reset();
        PowerupManager.clearGuide();
        PopupManager.attachTo(boardGroup);
        // The tutorial layer starts fully transparent. render fades it in when a tutorial step
        // begins.
        tutorialLayer.getColor().a = 0;
        // The board gets half of the spare space on each axis. With screenHeight 720 and
        // designWidth 640, vH is 40 and becomes the board's x. vW, taken from screenWidth, becomes
        // its y.
        float vW = (GameConfig.screenWidth - GameConfig.designWidth) / 2f;
        float vH = (GameConfig.screenHeight - GameConfig.designWidth) / 2f;
        board.setX(vH);
        board.setY(vW);
        stage.addListener(new MultiTouchInput(board));
        // Tap-style input is always attached. Drag input is added only on Desktop, WebGL and
        // Applet.
        if (Gdx.app.getType() == ApplicationType.Desktop || Gdx.app.getType() == ApplicationType.WebGL ||
                Gdx.app.getType() == ApplicationType.Applet) {
            stage.addListener(new DragMoveInput(board));
        }
        stage.addActor(hudPanel);
        stage.addActor(uiGroup);
        stage.addActor(board);
        stage.addActor(topEffects);
        stage.addActor(selector);

        stage.addActor(bottomEffects);
        // Each column covers screenHeight by screenWidth and is untouchable, so effects drawn in
        // it never block board input.
        columns = new Group[3];
        for (int i = 0; i < 3; i++) {
            Group group = new Group();
            group.setSize(GameConfig.screenHeight, GameConfig.screenWidth);
            group.setTransform(false);
            group.setTouchable(Touchable.disabled);
            stage.addActor(group);
            columns[i] = group;
        }
        stage.addActor(tutorialLayer);
        stage.addActor(boardGroup);
        // The listener is set last, so MoveAnimator callbacks reach this screen only after the
        // level is set up.
        startTurn();
        panelHost.hideAll();
        resetBoard();
        setupLevel();
        MoveAnimator.listener = this;
    }

    /**
     * Called when the level runs out of moves. Updates the offer tracker and either shows a pending offer
     * or slides the out-of-moves banner across the board.
     */
    public void finishLevel() {
        // Acts only from phase 0 and sets phase 5 at once. render keeps calling this every frame,
        // so the body runs once until addScore returns phase to 0.
        if (phase == 0) {
            phase = 5;
            // Offer tracker rules. Below level 21 the state is -1. A new best level sets state 0.
            // At the best level, states 0, 1 and 2 advance by one on each out-of-moves. Any other
            // state starts a Countdown of 480000, and state returns to 0 once its remaining value
            // goes below zero. Levels below the best change nothing.
            OfferTracker tracker = OfferTracker.getInstance();
            int level = GameApp.getCurrentPlayer().getLevel();
            if (level < 21) {
                tracker.state = -1;
            } else {
                int best = tracker.bestLevel;
                if (level > best) {
                    tracker.bestLevel = level;
                    tracker.state = 0;
                } else if (level == best) {
                    int state = tracker.state;
                    if (state != 0 && state != 1 && state != 2) {
                        Countdown cooldown = tracker.cooldown;
                        if (cooldown != null) {
                            if (cooldown.remaining(GameApp.instance.tickGcTimer(500L)) < 0L) {
                                tracker.state = 0;
                                tracker.cooldown = null;
                            }
                        } else {
                            tracker.cooldown = new Countdown(GameApp.instance.tickGcTimer(500L), 480000L);
                        }
                    } else {
                        tracker.state = state + 1;
                    }
                }
            }
            // A package offer popup replaces the banner when the player has reached
            // offerUnlockLevel and a move key exists. Phase stays 5 until the offer's moves reach
            // addScore.
            String offer = GameStats.currentMoveKey();
            if (GameApp.getCurrentPlayer().getCumulativeLevel() >= GameConfig.offerUnlockLevel && offer != null) {
                PopupManager.getInstance().pushPopup(new WoodenPackageOfferPopup(GameHelper.getBoosterInfo(offer)));
            } else {
                // The reserved id goes to BannerDoneTask together with the handler, so the turn
                // stays blocked while the banner animates.
                int id = prepareTurn();
                OutOfMovesHandler handler = new OutOfMovesHandler(this);
                panelHost.stage.addActor(panelHost.banner);
                panelHost.banner.clearActions();
                panelHost.banner.getColor().a = 1;
                panelHost.banner.setScale(panelHost.banner.baseScale);
                // The banner starts just past the right edge at screenHeight + offset. The first
                // move takes it to (screenHeight - width)/2 - 10, and the +20, -15, +5 bounce nets
                // +10, leaving it exactly centred. After 1.3 s it slides left by screenHeight +
                // offset and off screen.
                float offset = ScreenMetrics.safeInset() + 22;
                float boardY = GameBoard.getInstance().getY();
                // Vertically the banner is centred on the middle of the board, designWidth/2 above
                // the board's y.
                float centerY = GameConfig.designWidth / 2f + boardY;
                panelHost.banner.setPosition(GameConfig.screenHeight + offset, centerY - panelHost.banner.getHeight() / 2);
                panelHost.banner.addAction(Actions.sequence(Actions.delay(0.2f),
                        Actions.moveBy((GameConfig.screenHeight - panelHost.banner.getWidth()) / 2 - 10 - GameConfig.screenHeight - offset, 0, 0.2f, Interpolation.pow3),
                        Actions.moveBy(20, 0, 0.08f), Actions.moveBy(-15, 0, 0.08f), Actions.moveBy(5, 0, 0.08f),
                        Actions.delay(0.5f), Actions.delay(0.8f), Actions.moveBy(-GameConfig.screenHeight - offset, 0, 0.2f, Interpolation.pow3In),
                        Actions.delay(0.35f), Actions.run(new BannerDoneTask(panelHost.banner, handler, id))));
            }
        }
    }


    public void fitBackground() {
        if (background == null) {
            background = new Image(GameApp.getWorldBackground(false));
            stage.addActor(background);
        }
        // The background spans from 35 above the upper panel's y down to 35 below the bottom
        // panel's top, so it tucks under both panels.
        float top = GameHelper.levelProvider.namedActors.get("UPPER_PANEL").getY() + 35;
        float bottom = GameHelper.levelProvider.namedActors.get("BOTTOM_PANEL").getTop() - 35;
        float boardHeight = top - bottom;
        // Cover scaling: the larger of the two ratios makes the image fill both the gap between
        // the panels and the world width. For a gap of 900 and a 300 × 450 image in a world 720
        // wide, max(2, 2.4) gives 2.4.
        float scale = Math.max(boardHeight / background.getHeight(), getStage().getViewport().getWorldWidth() / background.getWidth());

        // The scale is computed against the current size, so a repeated call resizes to the same
        // target instead of compounding.
        background.setSize(background.getWidth() * scale, background.getHeight() * scale);

        // Horizontally centred on screenHeight/2, vertically centred on the midpoint of the gap
        // between the panels.
        background.setX(GameConfig.screenHeight / 2f - background.getWidth() / 2);
        background.setY(bottom + boardHeight / 2, Align.center);
    }






    @Override
    public void onBackPressed() {
        // Back does nothing while any popup is open. A visible tutorial layer is closed first;
        // otherwise the pause popup opens.
        if (PopupManager.getInstance().isEmpty()) {
            if (tutorialLayer.isLayerVisible()) {
                tutorialLayer.clear();
                tutorialLayer.fadeOut(0.1f);
                // The hint timer is switched off while a tutorial step is shown, so closing the
                // layer turns it back on.
                idleTimer.setActive(true);
                backPressed = true;
            } else {
                PopupManager.getInstance().pushPopup(new WoodenPausePopup());
            }
        }

    }

    public abstract boolean canAct();

    public void addScore(int score) {
        // Clearing pendingMove makes render re-check the limits on the next frame, and phase 0
        // resumes ordinary play after finishLevel set phase 5.
        GameStats.startLevel += score;
        GameStats.pendingMove = false;
        instance.phase = 0;
        // pendingSwap holds the id that render reserved when the limit was reached. Releasing it
        // lets the turn run again.
        if (pendingSwap != 0) {
            useMove(pendingSwap);
        }


    }

    @Override
    public void pause() {
        super.pause();
        // The pause popup is raised automatically only for a time-limited level (Time mode, or
        // Arcade with a Time limit) in phase 0 with no popup already open.
        boolean pause = phase == 0 && ((GameApp.sharedState.mode == GameMode.Time) || GameApp.sharedState.mode == GameMode.Arcade && LevelState.instance.levelData.getLimitKind() == LimitKind.Time) && PopupManager.getInstance().isEmpty();
        PopupShower invocation = new PopupShower(this);
        if (pause) {
            invocation.run();
        }
    }


    @Override
    public void render(float delta) {
        // Stage actions and every timer below run on this scaled delta, so a timeScale of 1.1
        // makes the whole level run 10% faster.
        delta = timeScale * delta;

        super.render(delta);
        // Misses accumulate in bonusBase. Event 9 is queued only on the frame it first reaches
        // GameStats.currentLevel. With currentLevel 10, bonusBase 8 and 3 misses, it becomes 11
        // and the event fires; later frames see prev at 11 and do not fire again.
        if (Scoring.missCount > 0) {
            int prev = Scoring.bonusBase;
            Scoring.bonusBase += Scoring.missCount;
            if (Scoring.bonusBase >= GameStats.currentLevel && prev < GameStats.currentLevel) {
                GameBoard.getInstance().spawner.pendingEvents.add(9);
            }
        } else if (GameBoard.getInstance().hasNoMoves()) {
            Scoring.bonusBase = 0;
        }
        // A hit grows comboBase and restarts the quiet-time accumulator, and a miss only restarts
        // it. Otherwise, while the turn runs, 1.8 s without hits resets comboBase to 0.
        if (Scoring.hitCount > 0) {
            Scoring.comboBase++;
            Scoring.accumulator = 0;
        } else if (Scoring.missCount > 0) {
            Scoring.accumulator = 0;
        } else if (Scoring.comboBase != 0 && instance != null && instance.isTurnRunning()) {
            Scoring.accumulator += delta;
            if (Scoring.accumulator > 1.8f) {
                Scoring.comboBase = 0;
            }
        }


        // The per-frame counters are zeroed so each hit or miss is counted on one frame only.
        Scoring.hitCount = Scoring.missCount = 0;




        if (idleTimer.activeTime > 0) idleTimer.activeTime -= delta;
        Gem nextGem = null;
        // totalTime counts down only while the timer is active and the player has hints enabled.
        // Reaching zero picks a hint, shows it for activeTime 2, and schedules the next one 5 s
        // later.
        if (idleTimer.isActive && GameApp.getCurrentPlayer().hintsEnabled) {
            if (idleTimer.totalTime > 0) {
                if ((idleTimer.totalTime -= delta) <= 0) {
                    // pick a hint, avoiding the one shown last time when there is a choice
                    GameBoard hintBoard = idleTimer.mBoard;
                    hintBoard.hintSolver.resolveSwap(false);
                    if (hintBoard.hintSolver.hints.size == 0) {
                        hintBoard.hintSolver.current = null;
                    } else if (hintBoard.hintSolver.hints.size == 1) {
                        hintBoard.hintSolver.current = hintBoard.hintSolver.hints.get(0);
                    } else {
                        // With hints A and B and A shown last, only B remains to pick from. If the
                        // last hint is not in the list, any hint can be picked.
                        hintBoard.hintSolver.hints.removeValue(hintBoard.hintSolver.current, true);
                        hintBoard.hintSolver.current = hintBoard.hintSolver.hints.random();
                    }
                    // The list is emptied after picking, so the next resolveSwap call builds it
                    // again.
                    hintBoard.hintSolver.hints.clear();
                    hintBoard.overlay.showFor(hintBoard.hintSolver.current);
                    idleTimer.activeTime = 2;
                    idleTimer.totalTime = 5;
                }

            }
        }


        // render relies on the concrete screen being a LevelScreen. Any other subclass would throw
        // ClassCastException here.
        LevelScreen screen = (LevelScreen) this;
        // a finished step leaves this block early and skips the low time check
        levelUpdate:
        {
            // The whole level update, including the low-time check, is skipped while wonGame or
            // soundEnabled is set.
            if (!GameStats.wonGame && !GameStats.soundEnabled) {



                // Time runs down only while no effect holds an id, and it stops at 0 rather than
                // going negative.
                if (isTurnRunning() && LevelState.instance.levelData.getLimitKind() == LimitKind.Time) {
                    if (GameStats.speed > 0) {
                        if ((GameStats.speed -= delta) < 0) {
                            GameStats.speed = 0;
                        }
                    }

                }

                // Bonus-gem spawning. One gem appears each time offsetX reaches offsetY, and the
                // gap shrinks by 0.02 after each one: 0.3 s, 0.28 s, 0.26 s and so on. Phase
                // returns to 0 once progress is true.
                if (phase == 12) {
                    boolean progress = true;
                    if (bonusController.row == 1) {
                        // With no cells left, the id reserved when spawning began is released and
                        // the controller fields return to 0.
                        if (bonusController.cells.isEmpty()) {
                            if (bonusController.col != 0) instance.useMove(bonusController.col);
                            bonusController.row = bonusController.col = 0;
                        } else {
                            bonusController.offsetX += delta;
                            if (bonusController.offsetX >= bonusController.offsetY) {
                                Gem root = bonusController.cells.pop();

                                // Scores are taken from the shuffled pending ids. Once those run
                                // out, gems carry a score of 0.
                                int score = GameStats.pendingIds.isEmpty() ?
                                        0 : GameStats.pendingIds.pop();
                                Gem target = Pools.get(Gem.class, 100).obtain();
                                target.flags = 0;
                                target.setGemColor(root.color);
                                target.setScore(score);
                                EntityLayer gems = bonusController.game.fxLayer;

                                // count numbers the spawned gems 1, 2, 3 and so on, for
                                // PulseEffect. Each gem also reserves its own turn id, which is
                                // handed to RemoveActorTask.
                                int count = ++bonusController.count;
                                int id = instance.prepareTurn();
                                Tile targetCell = GameBoard.getInstance().getTile(root.getCol(), root.getRow());
                                gems.entities.add(target);
                                gems.addActor(target);
                                target.setColor(1, 1, 1, 0f);
                                // The pooled gem starts transparent at five times its size on the
                                // root's tile, then shrinks and fades in over 0.6 s before
                                // RemoveActorTask runs.
                                target.setScale(5);
                                target.setPosition(targetCell.getX(), targetCell.getY());
                                target.addAction(Actions.sequence(
                                        Actions.parallel(
                                                Actions.scaleTo(1, 1, 0.6f, Interpolation.pow3In),
                                                Actions.alpha(1, 0.6f, Interpolation.pow3In),
                                                Actions.delay(0.4f, Actions.run(new FadeInTask(root))),
                                                Actions.delay(0.5f, Actions.run(new PulseEffect(gems, count, targetCell)))
                                        ), Actions.run(new RemoveActorTask(gems, target, targetCell, root, id))));
                                bonusController.offsetY -= 0.02f;
                                bonusController.offsetX = 0;


                            }
                            // Spawning can end before all cells are used: once
                            // GameStats.hasNoPending() reports true, the id is released and phase
                            // returns to 0.
                            progress = GameStats.hasNoPending();
                            if (progress) {
                                if (bonusController.col != 0) instance.useMove(bonusController.col);
                                bonusController.row = bonusController.col = 0;
                            }

                        }


                    }
                    if (progress) {
                        phase = 0;
                    }
                    break levelUpdate;
                }

                // While GameStats.hasNoPending() is false, the limit checks below wait. Bonus
                // spawning starts only when no tutorial is showing, the turn is running and
                // board.hasNoMoves() is true.
                if (!GameStats.hasNoPending()) {
                    if (!tutorialLayer.isLayerVisible() && isTurnRunning() && board.hasNoMoves()) {
                        boolean started;
                        // Spawning begins only if collectGems returns at least one gem. Its cells
                        // and the pending ids are shuffled so that gems and scores pair at random.
                        if (!GameStats.hasNoPending() && (bonusController.cells = bonusController.game.collectGems(true)).size != 0) {
                            bonusController.row = 1;
                            bonusController.offsetY = 0.3f;
                            bonusController.col = instance.prepareTurn();
                            bonusController.offsetX = 0;
                            bonusController.count = 0;
                            bonusController.cells.shuffle();
                            GameStats.pendingIds.shuffle();
                            started = true;
                        } else {
                            started = false;
                        }
                        if (started) {
                            phase = 12;
                        }
                    }
                    break levelUpdate;
                }

                // The limit is checked only while pendingMove is false. Case 0 uses startLevel as
                // the move counter, and case 1 uses speed, the counter that runs down for Time
                // levels. pendingMove then stays true until addScore clears it, so pendingSwap is
                // reserved once.
                if (!GameStats.pendingMove) {

                    if (GameStats.levelDone || GameStats.gameOver) {
                        GameStats.pendingMove = true;
                    }
                    switch (LevelState.instance.levelData.getLimitKind().ordinal()) {
                        case 0:
                            if (GameStats.startLevel <= 0) {
                                GameStats.pendingMove = true;
                            }
                            break;
                        case 1:
                            if (GameStats.speed <= 0) {
                                GameStats.pendingMove = true;
                            }
                            break;
                    }


                    if (GameStats.pendingMove) {
                        pendingSwap = prepareTurn();

                    }
                }

                if (GameStats.pendingMove) {
                    if (phase == 0) {
                        // Only a won level runs LevelCompleteTrigger; a lost one just leaves the update
                        // here each frame.
                        if (GameStats.levelDone || GameStats.gameOver) {
                            boolean won = GameStats.levelDone;
                            LevelCompleteTrigger runnable = new LevelCompleteTrigger(screen);
                            if (won) {
                                runnable.run();
                            }
                            break levelUpdate;
                        }
                        // A move-limited level calls finishLevel once the board reports no moves,
                        // which moves phase off 0. A time-limited level is lost (loadAssets).
                        if (board.hasNoMoves()) {
                            switch (LevelState.instance.levelData.getLimitKind().ordinal()) {
                                case 0:
                                    finishLevel();
                                    break levelUpdate;
                                case 1:
                                    loadAssets();
                                    break levelUpdate;
                            }
                        }
                    } else if (PopupManager.getInstance().isEmpty()) {
                        if (phase == 7 && board.hasNoMoves()) {
                            comboController.reset();
                            comboController.step = 1;
                            phase = 8;
                            break levelUpdate;
                        }
                        if (phase == 8) {
                            FinaleController finale = comboController;
                            boolean finished = false;
                            // No finale step runs on a frame where canAct() returns true.
                            if (!instance.canAct()) {
                                switch (finale.step) {
                                    case 1: {
                                        // spend the remaining moves or time, one flying move per interval
                                        if (finale.remainingGems == null) {
                                            (finale.remainingGems = finale.board.collectGems(true)).shuffle();
                                        }
                                        // rampTime sets the spending pace: above 4.5 one unit
                                        // every 0.15 s, above 3.0 every 0.2 s, otherwise every
                                        // 0.25 s.
                                        float elapsed = finale.stepTimer += delta;
                                        float ramp = finale.rampTime;
                                        float interval;
                                        if (ramp > 4.5f) {
                                            interval = 0.15f;
                                        } else if (ramp > 3.0f) {
                                            interval = 0.2f;
                                        } else {
                                            interval = 0.25f;
                                        }
                                        if (elapsed > interval) {
                                            finale.stepTimer = 0;
                                            boolean spent;
                                            // Move limit: one move is spent per tick. Time limit:
                                            // 5 is taken per tick while at least 2.5 remains, so
                                            // 12 goes to 7, then 2, and then 2 is zeroed without
                                            // counting as spent.
                                            switch (LevelState.instance.levelData.getLimitKind().ordinal()) {
                                                case 0: {
                                                    int moves = GameStats.startLevel;
                                                    if (moves <= 0) {
                                                        spent = false;
                                                    } else {
                                                        GameStats.startLevel = moves - 1;
                                                        spent = true;
                                                    }
                                                    break;
                                                }
                                                case 1: {
                                                    float time = GameStats.speed;
                                                    if (!(time >= 2.5f)) {
                                                        GameStats.speed = 0;
                                                        spent = false;
                                                    } else {
                                                        if ((GameStats.speed = time - 5.0f) < 0) {
                                                            GameStats.speed = 0;
                                                        }
                                                        spent = true;
                                                    }
                                                    break;
                                                }
                                                default:
                                                    spent = false;
                                                    break;
                                            }
                                            // Step 2 waits until nothing is left to spend and
                                            // every flight id in finale.ids has been released.
                                            // Each in-bounds tile then gets flag 1.
                                            if (!spent && !finale.ids.hasIds()) {
                                                finale.step = 2;
                                                for (int col = 0; col < GameConfig.gridWidth; col++) {
                                                    for (int row = 0; row < GameConfig.gridHeight; row++) {
                                                        if (finale.board.isInBounds(col, row)) {
                                                            finale.board.getTile(col, row).addFlags(1);
                                                        }
                                                    }
                                                }
                                            } else if (spent) {
                                                // Each spent unit pops one shuffled gem as a flight
                                                // target. When no gems are left, 1000 is added to
                                                // GameStats.distance instead.
                                                if (finale.remainingGems.size != 0) {
                                                    nextGem = finale.remainingGems.pop();
                                                }
                                                if (nextGem != null) {
                                                    TopPanel topPanel = (TopPanel) instance.hudPanel.namedActors.get("UPPER_PANEL");
                                                    Actor counter = topPanel.namedActors.get("REMAINING_RESOURCE");
                                                    float panelY = topPanel.getY();
                                                    // The flight is a curve from just left of the
                                                    // remaining-resource counter to the gem's centre in
                                                    // stage coordinates. Its control point sits directly
                                                    // above the gem. With startY 1200, gem centreY 300
                                                    // and board y 100, controlY is (1200 - 300)/2 + 400
                                                    // = 850.
                                                    float startY = counter.getY() + panelY + 15;
                                                    float boardY = finale.board.getY();
                                                    float boardX = finale.board.getX();
                                                    FlyingMove.FlightPath path = Pools.get(FlyingMove.FlightPath.class, 100).obtain();
                                                    // Each flight lasts 0.3 s longer than the spending
                                                    // interval, so consecutive flights overlap.
                                                    path.duration = interval + 0.3f;
                                                    Vector2 start = path.curve.start;
                                                    start.x = counter.getX() - 60;
                                                    start.y = startY;
                                                    Vector2 control = path.curve.control;
                                                    float controlX = nextGem.centerX() + boardX;
                                                    float gemY = nextGem.centerY() + boardY;
                                                    float controlY = (startY - nextGem.centerY()) / 2 + gemY;
                                                    control.x = controlX;
                                                    control.y = controlY;
                                                    Vector2 end = path.curve.end;
                                                    float endX = nextGem.centerX() + boardX;
                                                    float endY = nextGem.centerY() + boardY;
                                                    end.x = endX;
                                                    end.y = endY;
                                                    FlyingMove flight = Pools.get(FlyingMove.class, 100).obtain();
                                                    FlyingMove.active.add(flight);
                                                    flight.path = path;
                                                    // MoveArrival receives this id from finale.ids, and
                                                    // step 1 cannot move to step 2 while the id is held.
                                                    int id = finale.ids.nextId();
                                                    // soundIndex % 4 + 22 cycles the sound id through
                                                    // 22, 23, 24 and 25.
                                                    SoundEffects.playSound(++FinaleController.soundIndex % 4 + 22);
                                                    flight.onArrive = new MoveArrival(finale, nextGem, id);
                                                    instance.boardGroup.addActor(flight);
                                                } else {
                                                    GameStats.distance += 1000;
                                                    SoundEffects.playSound(++FinaleController.soundIndex % 4 + 22);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 2: {
                                        // clear the board in a diagonal sweep, then set off every tile
                                        float sweep = finale.sweepTimer += delta;
                                        // Once the sweep has reached band gridHeight - 1, every
                                        // in-bounds tile fades out over 0.5 s and the finale moves
                                        // to step 3.
                                        if (finale.sweepColumn >= GameConfig.gridHeight - 1) {
                                            for (int col = 0; col < GameConfig.gridWidth; col++) {
                                                for (int row = 0; row < GameConfig.gridHeight; row++) {
                                                    if (finale.board.isInBounds(col, row)) {
                                                        finale.board.getTile(col, row).fadeOutWith(0.5f, false);
                                                    }
                                                }
                                            }
                                            finale.step = 3;
                                        } else if (sweep > finale.interval && !finale.board.isAnimating()) {
                                            finale.sweepTimer = 0;
                                            int column = finale.sweepColumn;
                                            boolean hit = false;
                                            while (column < GameConfig.gridHeight) {
                                                finale.sweepColumn = column;
                                                finale.interval -= 0.12f;
                                                // Band c covers column c from the bottom row up to
                                                // row gridHeight - 1 - c, plus that row in columns 0
                                                // to c - 1, forming an L shape. With gridHeight 9,
                                                // band 2 checks (2,8), (2,7), (2,6), (0,6) and
                                                // (1,6).
                                                for (int row = GameConfig.gridHeight - 1; row >= GameConfig.gridHeight - 1 - column; row--) {
                                                    Gem gem = finale.board.getTile(column, row).occupant;
                                                    if (gem != null && SpecialRules.isSpecial(gem.kind) && !gem.isRemoved()
                                                            && !gem.isLocked()) {
                                                        // Kind 4 specials fire at a random gem. Any other
                                                        // special is activated, and explodes if activation
                                                        // returns false.
                                                        if (gem.kind != 4) {
                                                            gem.setTrigger(null);
                                                            if (!SpecialRules.activate(gem)) {
                                                                gem.explode(true);
                                                            }
                                                        } else {
                                                            Gem targetGem = finale.board.randomGem(false);
                                                            if (targetGem != null) {
                                                                gem.fireAt(0, targetGem, null);
                                                            }
                                                        }
                                                        hit = true;
                                                    }
                                                }
                                                for (int col = 0; col < column; col++) {
                                                    Gem gem = finale.board.getTile(col, GameConfig.gridHeight - 1 - column).occupant;
                                                    if (gem != null && SpecialRules.isSpecial(gem.kind) && !gem.isRemoved()
                                                            && !gem.isLocked()) {
                                                        if (gem.kind != 4) {
                                                            gem.setTrigger(null);
                                                            if (!SpecialRules.activate(gem)) {
                                                                gem.explode(true);
                                                            }
                                                        } else {
                                                            Gem targetGem = finale.board.randomGem(false);
                                                            if (targetGem != null) {
                                                                gem.fireAt(0, targetGem, null);
                                                            }
                                                        }
                                                        hit = true;
                                                    }
                                                }
                                                // Below band 5, a band that set anything off ends
                                                // the tick, and the next tick rescans that same
                                                // band. From band 5 on, all remaining bands are
                                                // scanned in one tick.
                                                if (column < 5.0f && hit) {
                                                    break;
                                                }
                                                column++;
                                            }
                                        }
                                        break;
                                    }
                                    case 3: {
                                        // set off remaining specials one at a time until the board settles
                                        scan:
                                        {
                                            finale.popTimer += delta;
                                            float active = finale.activeTime += delta;
                                            finale.idleTime += delta;
                                            // After 3 s of step 3, timeScale grows 0.5% per frame
                                            // up to 1.1. After 5 s the cap rises to 1.15. Neither
                                            // applies while skipping.
                                            if (active > 3.0f && !SkipController.getInstance().skipped) {
                                                float min = Math.min(1.1f, instance.timeScale * 1.005f);
                                                instance.timeScale = min;
                                            }
                                            if (finale.activeTime > 5.0f && !SkipController.getInstance().skipped) {
                                                float min = Math.min(1.15f, instance.timeScale * 1.005f);
                                                instance.timeScale = min;
                                            }
                                            boolean scanned;
                                            // Every 0.1 s, with a still board, the board is
                                            // scanned column by column and only the first special
                                            // found is set off. Finding one resets idleTime and
                                            // leaves the block, which skips the step 4 check on
                                            // that frame.
                                            if (finale.popTimer >= 0.1f && !finale.board.isAnimating()) {
                                                finale.popTimer = 0;
                                                for (int col = 0; col < GameConfig.gridWidth; col++) {
                                                    for (int row = 0; row < GameConfig.gridHeight; row++) {
                                                        Gem gem = finale.board.getTile(col, row).occupant;
                                                        if (gem != null && SpecialRules.isSpecial(gem.kind)
                                                                && !gem.isDestroyed() && !gem.isLocked()) {
                                                            if (gem.kind != 4) {
                                                                gem.setTrigger(null);
                                                                if (!SpecialRules.activate(gem)) {
                                                                    gem.explode(true);
                                                                }
                                                            } else {
                                                                Gem targetGem = finale.board.randomGem(false);
                                                                if (targetGem != null) {
                                                                    gem.fireAt(0, targetGem, null);
                                                                }
                                                            }
                                                            finale.idleTime = 0;
                                                            break scan;
                                                        }
                                                    }
                                                }
                                                scanned = true;
                                            } else {
                                                scanned = false;
                                            }
                                            // Step 4 is reached on a frame with a full scan that
                                            // found nothing, once board.hasNoMoves() is true or 7
                                            // s have passed since a special was last set off.
                                            // timeScale returns to 1.
                                            if ((finale.board.hasNoMoves() || finale.idleTime > 7.0f) && scanned) {
                                                finale.step = 4;
                                                instance.timeScale = 1;
                                            }
                                        }
                                        break;
                                    }
                                    case 4:
                                        finished = true;
                                        break;
                                }
                            }
                            if (finished) {
                                // Step 4 ends the finale, and phase 9 then calls finishRound on
                                // each following frame.
                                phase = 9;
                            }
                            break levelUpdate;
                        }
                        if (phase == 9) {
                            if (!GameStats.soundEnabled) {
                                finishRound();
                            }
                            break levelUpdate;
                        }
                    }

                } else if (board.hasNoMoves() && !board.hintSolver.resolveSwap(true)) {
                    if (phase == 0) {
                        phase = 4;
                        Scoring.reset();
                        if (board.hasNoMoves()) {
                            if (board.shuffleBoard(true)) {
                                phase = 0;
                            } else {

                                panelHost.show(prepareTurn(), new ResultHandler(this));
                            }
                        }
                    }
                    break levelUpdate;

                }
            }

            // Reached only when the update above did not leave the block early.
            if (LevelState.instance.levelData.getLimitKind() == LimitKind.Time) {
                boolean warning = GameStats.speed <= 5 && phase == 0;
                if (lowTimeWarning != warning) {
                    lowTimeWarning = warning;
                }
            }
        }
        SkipController ctrl = SkipController.getInstance();
        // While skipping, timeScale grows by endScale each frame and stays between 1 and
        // startScale. Every 2.5 s startScale rises 5%. With startScale 2 and endScale 1.1, the
        // scale goes 1.1, 1.21, and so on, capped at 2.
        if (ctrl.skipped) {
            ctrl.elapsed += delta;

            ctrl.timeScale = Math.max(Math.min(ctrl.startScale, ctrl.timeScale * ctrl.endScale), 1);
            if (ctrl.elapsed >= 2.5f) {
                ctrl.startScale *= 1.05f;
                ctrl.elapsed = 0;
            }
        } else {
            ctrl.timeScale = 1;
        }
        if (instance != null && (ctrl.skipped || !(phase == 8 && comboController.step == 3))) {
            // This overwrites whatever timeScale was set earlier in this frame, except during
            // finale step 3 while not skipping; the next frame's delta is scaled by this value.
            instance.timeScale = ctrl.timeScale;
        }
        // A pending tutorial step opens once board.hasNoMoves() is true. The id held for its delay
        // is released, and touches are limited to the expected move's cells, or to the visible
        // cells when no move is expected.
        if (screen.tutorialActive && board.hasNoMoves()) {
            screen.tutorialActive = false;
            if (screen.tutorialDelay != 0) {
                useMove(screen.tutorialDelay);
                screen.tutorialDelay = 0;
            }
            TutorialMoveDef def = LevelState.instance.tutorialMoves.get(screen.tutorialMoveKey);
            tutorialLayer.setTouchableCells(def.expectedMove.length <= 0 ? def.visibleCells : def.expectedMove);
            tutorialLayer.setVisibleCells(def.visibleCells);
            tutorialLayer.setTutorials(def.tutorials);
            tutorialLayer.setExpectedMove(def.expectedMove);
            if (def.expectedMove.length > 0) {
                // The hint overlay marks the first expected cell. Its two indices are passed to
                // tileAt in swapped order, second index first.
                board.overlay.showFor(board.grid.tileAt(def.expectedMove[0][1], def.expectedMove[0][0]).occupant);
            }
            if (def.runnable != null) {
                def.runnable.run();
            }

            tutorialLayer.fadeIn(0.2f);
            // The hint timer stays off while the step is shown. Closing the layer with back turns
            // it on again.
            idleTimer.setActive(false);
        }
    }


    @Override
    public void show() {
        // Routes input to this screen's stage. hide sets the processor back to null.
        Gdx.input.setInputProcessor(stage);
    }


}
