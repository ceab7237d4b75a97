/*
 * Abstract base for match-board screens: show builds the board, its helper controllers, five layer
 * groups and the stage, then subclasses fill the level through buildLevel, clearLevel, updateWorld
 * and onLevelFinished. render scales delta by timeScale, advances timed effects and the idle-hint
 * timer, then calls updateWorld and onLevelFinished every frame. The integer state is 0 while play
 * runs; checkGameOver, resumeSavedGame and setInputEnabled act only from 0. The move counter
 * controls whether the board accepts input: endTurn takes a move and deactivates the board, while
 * applyBooster and refillMoves reactivate it. activate publishes the screen through a static
 * instance and SwapEvents.listener routes cascade callbacks here, where they restart the hint
 * timer and run queued actions.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zentafen.three.game.Game;
import com.zentafen.three.game.GameConstants;
import app.game.core.GameSaveData;
import com.zentafen.three.game.board.Board;
import com.zentafen.three.game.board.HintMarker;
import com.zentafen.three.game.board.decor.BoardFrame;
import com.zentafen.three.game.board.decor.BoardGlow;
import com.zentafen.three.game.board.logic.effects.ComboEffects;
import com.zentafen.three.game.board.logic.session.LevelSession;
import com.zentafen.three.game.board.modes.LevelManager;
import com.zentafen.three.game.board.pieces.Position;
import com.zentafen.three.game.board.play.Levels;
import com.zentafen.three.game.board.play.MoveFinder;
import com.zentafen.three.game.board.play.SwapEvents;
import com.zentafen.three.game.board.play.effects.TimedEffects;
import com.zentafen.three.game.board.play.hud.Hud;
import com.zentafen.three.game.board.play.hud.StatusController;
import com.zentafen.three.game.board.state.GameRules;
import com.zentafen.three.game.board.state.GameState;
import com.zentafen.three.game.board.view.GameStage;
import com.zentafen.three.game.board.view.HintController;
import com.zentafen.three.game.saves.SavedGames;
import com.zentafen.three.game.tutorial.GameTutorialLayer;
import com.zentafen.three.game.tutorial.TutorialLayer;
import com.zentafen.three.game.ui.TopPanel;
import com.zentafen.three.game.ui.dialogs.Dialogs;
import com.zentafen.three.game.ui.dialogs.windows.PauseDialog;
import com.zentafen.three.game.ui.dialogs.windows.SavedGameDialog;
import com.zentafen.three.game.ui.dialogs.windows.StartDialog;
import com.zentafen.three.game.ui.results.ResultScreen;
import com.zentafen.three.game.ui.widgets.panels.DefaultTopPanel;
import com.zentafen.three.game.ui.widgets.panels.TopPanels;
import com.velnedex.utils.Counter;
import com.velnedex.utils.Tasks;
import com.velnedex.utils.actors.MessageLayer;

import java.util.LinkedList;
import java.util.Map;

public abstract class GamePlayScreen extends PredefinedFillScreen implements SwapEvents.Listener {
	
	/**
	 * Set in activate and cleared in pause, so getInstance returns null while the screen is
	 * paused; restartLevel writes its state through it.
	 */
	protected static GamePlayScreen instance;
	
	protected Counter moveCounter;
	protected Board board;
	protected ResultScreen boardController;
	protected Hud hud;

	protected Group rootGroup;
	/**
	 * Five touch-disabled, world-sized groups inside rootGroup; actors reach them through
	 * addActorToLayer in board-relative coordinates.
	 */
	protected Group[] layers;
	
	protected Group effectsGroup;
	protected Group uiGroup;
	
	protected StatusController statusController;
	protected TopPanel levelState;
	protected GameTutorialLayer tutorialLayer;
	protected MessageLayer messageLayer;
	protected HintController bonusTimer;
	
	protected Image backgroundImage;
	
	/**
	 * Values set here: 0 running, 4 while checkGameOver works, 11 when the board is stuck and
	 * cannot recover, 5 once resumeSavedGame has shown a dialog.
	 */
	protected int state;
	protected boolean inputEnabled;
	
	/**
	 * When non-zero, restartLevel passes it to applyBooster as a count of moves to add.
	 */
	protected int pendingId;
	
	/**
	 * Run in insertion order at the end of every cascade that is not a free swap; kept until show
	 * or restart clears them or removePendingAction drops one.
	 */
	protected LinkedList<Runnable> pendingActions = new LinkedList<Runnable>(); 
	
	protected boolean backRequested;
	
	protected float timeScale = 1f;
	protected float pendingDelay;
	
	public static GamePlayScreen getInstance() {
		return instance;
	}
	
	public GamePlayScreen() {
		setBatch(new SpriteBatch());
	}
	
	public final int getState() {
		return state;
	}

	protected abstract void setupLayers(int baseDepth);
	protected abstract void updateWorld(float delta);
	protected abstract void buildLevel();
	protected abstract void clearLevel();
	protected abstract void onLevelFinished();
	
	public void onLevelComplete() {}
	
	public final void restartLevel() {
		// Grants five extra moves, clears the finished flag and returns the active screen to the
		// running state.
		GameState.bonusMoves += 5;
		GameState.finished = false;
		instance.state = 0;
		
		if(pendingId != 0)
			applyBooster(pendingId);
	}
	
	@Override
	public final void activate() {
		instance = this;
		super.activate();
	}
	
	@Override
	public void show() {
		// Clears queued actions and the previous level before anything is rebuilt; the top panel
		// is reused and reset, or created on first use.
		pendingActions.clear();
		clearLevel();
		if(TopPanels.current != null) {
			TopPanels.current.reset();
		} else
			TopPanels.current = new DefaultTopPanel();
		levelState = TopPanels.current;
		// Must follow the top-panel setup, because the background is sized from
		// TopPanels.current's bars.
		updateBackgroundImage();

		effectsGroup = new Group();
		rootGroup = new Group();
		uiGroup = new Group();
		messageLayer = new MessageLayer();
		
		moveCounter = new Counter();
		
		board = new Board();
		tutorialLayer = new GameTutorialLayer(board);
		bonusTimer = new HintController(board);
		statusController = new StatusController(board);
		hud = new Hud(board);
		if(ResultScreen.instance == null)
			ResultScreen.instance = new ResultScreen();
		// One shared ResultScreen, created on first use, is rebound to this screen's rootGroup on
		// every show.
		ResultScreen.instance.container = rootGroup;
		boardController = ResultScreen.instance;
		board.reset();
		
		LevelSession.start();
		
		Dialogs.setContainer(rootGroup);
		
		tutorialLayer.getColor().a = 0f;
		
		// Centres the board in the world: the margin is half of the leftover height and the x
		// offset is half of the leftover width.
		float margin = (GameConstants.WORLD_HEIGHT - GameConstants.BOARD_SIZE) / 2f;
		board.setX((GameConstants.WORLD_WIDTH - GameConstants.BOARD_SIZE) / 2f);
		board.setY(margin);
		
		stage.add(new BoardFrame(board));
		// BoardGlow is added only for these three application types.
		if(Gdx.app.getType() == ApplicationType.Desktop || Gdx.app.getType() == ApplicationType.WebGL || Gdx.app.getType() == ApplicationType.Applet )
			stage.add(new BoardGlow(board));
		
		stage.add(effectsGroup);
		stage.add(levelState);
		stage.add(uiGroup);
		stage.add(board);
		stage.add(messageLayer);
		// The layers must exist before refreshBoard below, which clears them and adds the combo
		// actor to layer 1.
		layers = new Group[5];
		for(int index = 0; index < layers.length; index++) {
			Group layer = new Group();
			layer.setSize(GameConstants.WORLD_WIDTH, GameConstants.WORLD_HEIGHT);
			layer.setTouchable(Touchable.disabled);
			rootGroup.addActor(layer);
			layers[index] = layer;
		}
		stage.add(tutorialLayer);
		stage.add(rootGroup);
		
		refillMoves();
		boardController.reset();
		refreshBoard();
		buildLevel();
		
		// Routes swap and cascade callbacks to this screen; restart sets it again.
		SwapEvents.listener = this;
	}
	
	/**
	 * Resets the session, board, controllers and tutorial in place without rebuilding the stage,
	 * then builds and starts the level.
	 */
	public void restart() {
		backRequested = false;
		pendingActions.clear();
		timeScale = 1f;
		refillMoves();
		boardController.reset();
		refreshBoard();
		
		clearLevel();
		
		LevelSession.start();
		
		board.reset();
		statusController.reset();
		TimedEffects.clear();
		
		bonusTimer.reset();
		bonusTimer.setEnabled(true);
		
		tutorialLayer.clear();
		tutorialLayer.getColor().a = 0f;
		state = 0;
		
		levelState.reset();
		updateBackgroundImage();
		
		SwapEvents.listener = this;
				
		buildLevel();
		startLevel();
	}
	
	public void startLevel() {
		timeScale = 1f;
		board.begin();
		state = 1;
		state = 0;
		
		Game.instance().sendFirebaseEvent("Level_Start", (Map) null);
	}
	
	public void refreshBoard() {
		// Empties every layer and re-adds the reset combo actor, offset by the board position, to
		// layer 1.
		for(Group layer : layers)
			layer.clear();

		ComboEffects.reset();
		
		addActorToLayer(ComboEffects.getActor(), 1);
		
		messageLayer.clear();
		messageLayer.setPosition(board.getX(), board.getY());
	}
	
	private void refillMoves() {
		if(!hasMovesLeft()) {
			// Runs only when the counter is empty: it truncates the counter's values and reopens
			// the board and hints.
			moveCounter.values.size = 0;
			board.active = true;
			bonusTimer.setEnabled(true);
		}
	}

	public final boolean hasMovesLeft() {
		return !moveCounter.isEmpty();
	}

	/**
	 * Locks the board, drops the selection and pauses hints for the turn, then returns the value
	 * taken from the counter.
	 */
	public final int endTurn() {
		board.active = false;
		board.selection.reset();
		bonusTimer.setEnabled(false);
		
		return moveCounter.take();
	}

	public final void applyBooster(int count) {
		// The board and hints are re-enabled only if the add succeeds and the counter is no longer
		// empty afterwards.
		if(moveCounter.add(count)) {
			if(hasMovesLeft()) {
				board.active = true;
				bonusTimer.setEnabled(true);
			}
		}
	}
	
	protected final void checkGameOver() {
		if(state != 0)
			return;
		
		// Moving to 4 keeps a second call from running while this check is in progress.
		state = 4;
		TimedEffects.clear();

		if(board.isStuck()) {
			// A recovered board goes back to state 0 and nothing is logged.
			if(board.tryRecover()) {
				state = 0;
				return;
			}
			
			state = 11;
			GameRules rules = Game.rules;
			if(rules.isArcade()) {
				GameState.arcadeLost = true;
				GameSaveData data = Game.progress();
				int levelId = data.level;
				String levelName = data.mode.name;
				
				Game.instance().logGameEvent("Arcade Lose", String.valueOf(levelName), String.valueOf(levelId));
			} else if(!Game.rules.status.reported) {
				Game.rules.status.reported = true;
				
				Game.instance().logGameEvent("GAME OVER", "TIME_LOSE", "SCORE: " + rules.stats.score);
			}
		} else {
			state = 0;
		}
	}
	
	protected final void resumeSavedGame() {
		if(state != 0)
			return;
		
		// State 5 stops this method from opening a second dialog; a stored snapshot shows the
		// saved-game dialog, and no snapshot shows the start dialog.
		state = 5;
		String snapshot = GameState.savedGame();
		if(snapshot != null) {
			Dialogs.get().show(new SavedGameDialog(SavedGames.parse(snapshot)));
		} else {
			Dialogs.get().show(new StartDialog());
		}
	}
	
	public final void addActorToLayer(Actor actor, int layerIndex) {
		// Shifts the actor by the board origin, so an actor at (0, 0) lands on the board's
		// bottom-left corner; adding the same actor again shifts it again.
		actor.moveBy(board.getX(), board.getY());
		layers[layerIndex].addActor(actor);
	}

	public final MessageLayer getMessageLayer() {
		return messageLayer;
	}

	private void updateBackgroundImage() {
		Texture background = Game.backgroundTexture(false);
		
		if(backgroundImage != null) {
			// The Image is created and added to the stage once; later calls only swap its
			// drawable.
			backgroundImage.setDrawable(new TextureRegionDrawable(background));
		} else {
			backgroundImage = new Image(background);
			stage.add(backgroundImage);
		}
		
		DefaultTopPanel layout = (DefaultTopPanel) TopPanels.current;
		Actor bottomActor = layout.getPart(DefaultTopPanel.TOP_BAR);
		Actor topActor = layout.getPart(DefaultTopPanel.BOTTOM_BAR);
		
		// Example: bottomY 1200 and topY 200 give a 1000 span, so an 800-tall image scales by
		// 1.25; with a visible width of 720 and an image 640 wide the width scale is 1.125, so
		// 1.25 wins and 640x800 becomes 800x1000, centred on the world.
		float bottomY = bottomActor.getY() + 35;
		float topY = topActor.getTop() - 35;
		
		// cover both the space between the bars and the visible width
		float heightScale = (bottomY - topY) / backgroundImage.getHeight();
		float widthScale = ((GameStage) stage).visibleArea.width / backgroundImage.getWidth();
		
		float scale = Math.max(heightScale, widthScale);
		
		backgroundImage.setSize(backgroundImage.getWidth() * scale, backgroundImage.getHeight() * scale);
		backgroundImage.setX(GameConstants.WORLD_WIDTH / 2f - backgroundImage.getWidth() / 2);
		backgroundImage.setY(GameConstants.WORLD_HEIGHT / 2f - backgroundImage.getHeight() / 2);
	}
	
	@Override
	public final void pause2() {
		stage.suspend();
		super.pause2();
	}
	
	@Override
	public final void pause() {
		instance = null;
		// Drops the input processor together with the static instance, so no input reaches the
		// paused screen.
		Gdx.input.setInputProcessor(null);
		super.pause();
	}
	
	@Override
	public final void resume() {
		super.resume();
		// Passes Tasks.runIf a condition and a call that opens the pause menu; the condition needs
		// a running game, classic mode or an arcade timed level, and no queued dialog.
		Tasks.runIf((state == 0) && 
				((Game.rules.mode == Levels.Mode.CLASSIC) || 
				((Game.rules.mode == Levels.Mode.ARCADE) 
				&& (LevelManager.get().currentType() == Levels.LevelType.TIMED))
				) && ((Dialogs.get().queue).isEmpty()), () -> {
					onDelayedBack();
				});
	}
	
	private void onDelayedBack() {
		openPauseMenu();
	}
	
	@Override
	public final void render(float delta) {
		// Scaling before super.render means the stage, timed effects, hints and updateWorld all
		// see the same scaled time.
		delta *= timeScale;
		super.render(delta);
		
		TimedEffects.update(delta);
		
		HintController hints = this.bonusTimer;
		if(hints.cooldown > 0f) {
			hints.cooldown -= delta;
		}
		// after a period without moves, highlight one of the possible moves
		if(hints.enabled && Game.rules.hintsEnabled && hints.idleTime > 0f) {
			// The idle countdown only runs while it is above zero; it is set to 5 seconds after
			// each hint and at each cascade start.
			hints.idleTime -= delta;
			if(hints.idleTime <= 0f) {
				Board hintBoard = hints.board;
				HintMarker marker = hintBoard.hintMarker;
				MoveFinder finder = hintBoard.moveFinder;
				finder.search(false);
				if(finder.candidates.size == 0) {
					finder.hint = null;
				} else if(finder.candidates.size == 1) {
					finder.hint = (Position) finder.candidates.get(0);
				} else {
					// avoid showing the previous hint again
					finder.candidates.removeValue(finder.hint, true);
					finder.hint = (Position) finder.candidates.random();
				}
				// Clearing candidates leaves the next search empty; the chosen hint is kept so it
				// can be excluded next time.
				finder.candidates.clear();
				marker.show(finder.hint);
				hints.cooldown = 2f;
				hints.idleTime = 5f;
			}
		}
		
		updateWorld(delta);
		// Called every frame, so an override has to test for itself whether the level has ended.
		onLevelFinished();
	}
	
	public void openPauseMenu() {
		PauseDialog pause = new PauseDialog();
		Dialogs.get().show(pause);
	}

	@Override
	public final void onBackPressed() {
		// Back presses are ignored while dialogs are busy; with the tutorial showing, back closes
		// it and re-enables hints instead of pausing.
		if(Dialogs.get().isBusy())
			return;
		
		if(tutorialLayer.isLayerVisible()) {
			tutorialLayer.clear();
			tutorialLayer.fadeOut(0.1f);
			bonusTimer.setEnabled(true);
			backRequested = true;
		} else {
			openPauseMenu();
		}
	}
	
	public final TopPanel getLevelState() {
		return levelState;
	}
	
	public final StatusController getStatusController() {
		return statusController;
	}
	
	public final Hud getHud() {
		return hud;
	}
	
	public final Group getUiGroup() {
		return rootGroup;
	}
	
	public final Group getBoardGroup() {
		return uiGroup;
	}
	
	public final Board getBoard() {
		return board;
	}
	
	public final TutorialLayer getTutorialLayer() {
		return tutorialLayer;
	}
	
	public final void setInputEnabled(boolean isEnabled) {
		// Outside the running state input is always forced off, whatever the caller asks.
		if(state != 0)
			isEnabled = false;
		
		if(inputEnabled != isEnabled) {
			inputEnabled = isEnabled;
		}
	}
	
	public boolean isTutorialVisible() {
		return tutorialLayer.isLayerVisible();
	}
	
	public final boolean isTouchableAt(float x, float y) {
		return tutorialLayer.isTouchable(x, y);
	}
	
	public final void setTimeScale(float timeScale) {
		this.timeScale = timeScale;
	}
	public final float getTimeScale() {
		return timeScale;
	}
	
	public final void addPendingAction(Runnable runnable) {
		pendingActions.add(runnable);
	}
	
	public final void removePendingAction(Runnable runnable) {
		pendingActions.remove(runnable);
	}
	
	@Override
	public void onCascadeStart(Position source, Position target, boolean freeSwap) {
		// Restarts the 5-second idle timer, so no hint appears until 5 seconds after a cascade
		// begins.
		bonusTimer.idleTime = 5f;
	}
	
	@Override
	public void onCascadeEnd(Position source, Position target, boolean freeSwap) {
		// Free swaps skip the queued actions; they run only after regular swaps.
		if(!freeSwap) {
			for(Runnable runnable : pendingActions) {
				runnable.run();
			}
		}
	}
}
