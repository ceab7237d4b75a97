/*
 * Runs an arcade match-three level. The constructor picks the session handler from the current
 * level's mode, and initCells copies the level layout into the board cells and links grouped
 * obstacles. updateGame advances an integer state shared with GamePlayScreen: 0 for normal play,
 * 12 for spawning effects, 3 once the result dialog is shown, and 7 to 10 for the end sequence
 * through to the finish. The tutorial methods hold an input lock in tutorialStep between
 * startTutorial and showTutorialMove.
 */
package com.zentafen.three.game.screens;

import com.zentafen.three.game.Game;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.core.board.Board;
import com.zentafen.three.game.core.board.Cell;
import com.zentafen.three.game.core.board.CellAction;
import com.zentafen.three.game.core.grid.Position;
import com.zentafen.three.game.core.level.BoardLogic;
import com.zentafen.three.game.core.level.StarCalculator;
import com.zentafen.three.game.core.play.Levels;
import com.zentafen.three.game.core.play.anim.EffectSpawner;
import com.zentafen.three.game.core.play.anim.LevelStartEffects;
import com.zentafen.three.game.core.play.anim.LevelStartState;
import com.zentafen.three.game.core.play.finale.FinaleEffects;
import com.zentafen.three.game.core.state.GameState;
import com.zentafen.three.game.core.state.LevelSession;
import com.zentafen.three.game.core.state.LevelSession$1;
import com.zentafen.three.game.data.LevelCache;
import com.zentafen.three.game.tutorial.TutorialMoveDef;
import com.zentafen.three.game.ui.fx.ActiveAnimations;
import com.velnedex.util.Callbacks;
import com.velnedex.util.Pair;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Class containing arcade logic.
 */
public abstract class ArcadeGamePlayScreen extends GamePlayScreen
{
    /**
     * tutorialActive is true from a successful startTutorial until showTutorialMove or hide;
     * isBusy reports busy meanwhile.
     */
    protected boolean tutorialActive;
    protected String tutorialId;

    /**
     * Holds the input-lock id taken by startTutorial; 0 means no lock is held.
     */
    protected int tutorialStep;

    public ArcadeGamePlayScreen()
    {
        LevelSession session = Game.levelSession;
        int mode = Levels.current.mode;
        // session.mode keeps the original value; only the local copy is decremented for the table
        // lookup.
        session.mode = mode;

        if (mode != 0)
        {
            // Mode m reads modeMap[m - 1]. Entries 1 and 2 create the standard or challenge
            // handler once and reuse it on later screens, while entry 3 clears the handler.
            switch (LevelSession$1.modeMap[--mode])
            {
                case 1:
                    if (session.standardHandler == null)
                    {
                        session.standardHandler = session.new StandardHandler();
                    }
                    session.activeHandler = session.standardHandler;
                    return;
                case 2:
                    if (session.challengeHandler == null)
                    {
                        session.challengeHandler = session.new ChallengeHandler();
                    }
                    session.activeHandler = session.challengeHandler;
                    return;
                case 3:
                    session.activeHandler = null;
                    break;
                default:
                    break;
            }
            return;
        }

        // Mode 0 means no handler.
        session.mode = 0;
        session.activeHandler = null;
    }

    @Override
    public final void hide()
    {
        // Clearing this first stops isBusy from reporting busy once the screen is hidden.
        tutorialActive = false;

        super.hide();
    }

    @Override
    protected final void initCells()
    {
        Board board = model.board;
        LinkedList<Cell> backItemObstacles = new LinkedList<>();

        for (int x = 0; x < GameConstants.BOARD_WIDTH; x++)
        {
            for (int y = 0; y < GameConstants.BOARD_HEIGHT; y++)
            {
                Cell cell = board.cells[x][y];

                if (BoardLogic.isCellActive(x, y))
                {
                    int flags = BoardLogic.getCellFlags(x, y);

                    // Low two bits.
                    if ((flags & 3) != 0)
                    {
                        // The level's low two bits replace the cell's only when the level sets at
                        // least one; for example, level flags 6 give low bits 2.
                        cell.flags &= ~3;
                        cell.flags |= flags & 3;

                        cell.sprite.refresh();
                    }

                    // Bits 2..6 hold the structural level.
                    if ((flags & 0x7c) != 0)
                    {
                        cell.flags &= ~0x7c;
                        // Bits 2 to 6 are copied as they stand. Level flags 0x14, for example,
                        // give a structural level of 5.
                        cell.flags |= ((flags & 0x7c) >> 2) << 2;
                    }

                    cell.kind = BoardLogic.getCellKind(x, y);
                    // Only kind 16 gets a CellAction; every other kind has its action cleared.
                    cell.action = cell.kind != 16 ? null : new CellAction(cell);
                }
                else
                {
                    cell.setActive(false);
                }

                if (BoardLogic.isInGroup(x, y))
                {
                    if (BoardLogic.isBackItem(x, y))
                    {
                        // Back items are collected here, so their parents can be linked after
                        // every group is complete.
                        backItemObstacles.add(cell);
                    }

                    Pair obstaclePosition = BoardLogic.getGroupOrigin(x, y);
                    // All cells with the same origin share one list, stored on the origin cell and
                    // created by the first member met in the scan.
                    LinkedList<Cell> group = board.cells[(Integer) obstaclePosition.first][(Integer) obstaclePosition.second].group;

                    if (group == null)
                    {
                        board.cells[(Integer) obstaclePosition.first][(Integer) obstaclePosition.second].group = new LinkedList<>();

                        group = board.cells[(Integer) obstaclePosition.first][(Integer) obstaclePosition.second].group;
                    }

                    group.add(cell);

                    cell.group = group;
                }
            }
        }

        for (Cell cell : backItemObstacles)
        {
            // A back item at level 4 gets no parent. Otherwise its parent is the first group
            // member whose flags shifted right by 2 are exactly one higher; for example, level 2
            // pairs with a member at 3.
            int structuralHealth = (cell.flags & 0x7c) >> 2;

            if (structuralHealth == 4)
            {
                cell.setParent(null);
            }
            else
            {
                for (Cell obstacle : cell.group)
                {
                    int obstacleStructuralHealth = obstacle.flags >> 2;

                    if (obstacleStructuralHealth - structuralHealth == 1)
                    {
                        cell.setParent(obstacle);
                        break;
                    }
                }
            }
        }

        // The match index and cell view are rebuilt after the flags and kinds above have changed.
        model.matchIndex.rebuild();
        model.cellView.refresh();
    }

    @Override
    protected final void clearCaches()
    {
        Game.analytics();
        GameState.reset();
        Game.analytics();
        LevelCache.clear();
        Game.analytics();
    }

    @Override
    protected final void updateGame(final float delta)
    {
        // While paused or finished, everything below is skipped except the timed-level warning at
        // the end.
        if (!GameState.paused && !GameState.finished)
        {
            if (isPlaying())
            {
                // The level clock advances only while actually playing.
                GameState.tick(delta);
            }

            // State 12: pending effects are being spawned.
            if (state == 12)
            {
                boolean done = true;
                EffectSpawner spawner = getEffectSpawner();

                // In spawner state 1, one effect is spawned per interval in a shuffled source's
                // column on the spawn row. The interval shrinks by 0.02 each time: 0.3, 0.28,
                // 0.26, and so on, reaching 0 after 15 spawns.
                if (spawner.state == 1)
                {
                    spawner.timer += delta;

                    if (spawner.timer >= spawner.interval)
                    {
                        Position source = spawner.sources.next();
                        int row = GameState.getSpawnRow();
                        Position target = Position.obtain();

                        target.setX(source.getX());
                        target.setY(row);

                        spawner.owner.effects.spawn(target, source, ++spawner.spawnCount);

                        spawner.interval -= 0.02f;
                        spawner.timer = 0;
                    }

                    // Once the board settles, the spawner's input lock is released and the spawner
                    // returns to idle.
                    if (GameState.isSettled())
                    {
                        if (spawner.lockId != 0)
                        {
                            GamePlayScreen.inputLocks().release(spawner.lockId);
                        }

                        spawner.state = 0;
                        spawner.lockId = 0;
                    }
                    else
                    {
                        done = false;
                    }
                }

                // done stays true if the spawner was not running, so state returns to 0 on this
                // frame.
                if (done)
                {
                    state = 0;
                }

                return;
            }

            // While the board is unsettled, the end-of-level checks below wait. Spawning starts
            // only when no overlay layer is visible, play is on and the model is idle.
            if (!GameState.isSettled())
            {
                if (!getOverlay().isLayerVisible() && isPlaying() && model.isIdle())
                {
                    EffectSpawner spawner = getEffectSpawner();

                    if (!GameState.isSettled())
                    {
                        spawner.state = 1;
                        spawner.interval = 0.3f;
                        // The lock is held until the board settles, and is released by the
                        // state-12 branch above.
                        spawner.lockId = GamePlayScreen.inputLocks().acquire();
                        spawner.timer = 0;
                        spawner.spawnCount = 0;
                        spawner.sources = spawner.owner.collectSources();
                        spawner.sources.shuffle();
                        GameState.effects.clear();
                    }

                    state = 12;
                }

                return;
            }

            // The level ends when a goal or bonus goal is reached, or when moves or time run out
            // for that level type. Input is then locked and the lock id is kept in endLock.
            if (!GameState.levelEnded)
            {
                if (GameState.goalReached || GameState.bonusGoalReached)
                {
                    GameState.levelEnded = true;
                }

                int levelType = BoardLogic.currentLevel().getType();

                if (levelType == Levels.LevelType.MOVES)
                {
                    if (GameState.movesLeft <= 0)
                    {
                        GameState.levelEnded = true;
                    }
                }
                else if (levelType == Levels.LevelType.TIMED)
                {
                    if (GameState.timeLeft <= 0)
                    {
                        GameState.levelEnded = true;
                    }
                }

                if (GameState.levelEnded)
                {
                    endLock = lockInput();
                }
            }

            if (GameState.levelEnded)
            {
                if (state == 0)
                {
                    if (GameState.goalReached || GameState.bonusGoalReached)
                    {
                        // If this is posted on several frames before state changes, the state
                        // check in onLevelComplete ignores the repeats.
                        Callbacks.post(GameState.goalReached, this::onLevelComplete);

                        return;
                    }

                    if (model.isIdle())
                    {
                        int levelType = BoardLogic.currentLevel().getType();

                        if (levelType == Levels.LevelType.MOVES)
                        {
                            onOutOfMoves();
                            return;
                        }

                        if (levelType == Levels.LevelType.TIMED)
                        {
                            // Timed levels do nothing further here.
                            return;
                        }
                    }
                }
                else if (ActiveAnimations.getInstance().running.isEmpty())
                {
                    if (state == 7 && model.isIdle())
                    {
                        endSequence.reset();
                        endSequence.phase = 1;

                        state = 8;
                        return;
                    }

                    if (state == 8)
                    {
                        if (endSequence.update(delta))
                        {
                            state = 9;
                        }
                        return;
                    }

                    if (state == 9)
                    {
                        if (!GameState.finished && model.isIdle())
                        {
                            state = 10;
                            GameState.finished = true;

                            // The score is submitted before finishLevel, matching the direct path
                            // in onRewardCollected.
                            LevelSession.submitScore(GameState.score);

                            finishLevel();
                        }
                        return;
                    }
                }
            }
            else if (getBoardController().isReady() && !getBoardController().moveSearch.hasMove(true))
            {
                // While the level is still running, a ready board with no available move is
                // shuffled.
                shuffleBoard();
                return;
            }
        }

        if (BoardLogic.currentLevel().getType() == Levels.LevelType.TIMED)
        {
            // The timed-level warning is on for the last 5 seconds and off otherwise.
            setTimeWarning(GameState.timeLeft <= 5.0f);
        }
    }

    @Override
    public final boolean isBusy()
    {
        return super.isBusy() || tutorialActive;
    }

    @Override
    protected final void startTutorial(int tutorialId)
    {
        // Any current tutorial is torn down first: the layer is cleared and faded and controls are
        // re-enabled. A new one starts only if tutorials are not skipped and one is keyed by the
        // number as a string.
        tutorialActive = false;

        this.tutorialId = null;

        tutorialLayer.clear();
        tutorialLayer.fadeOut(0.4f);

        controls.setEnabled(true);

        if (tutorialsSkipped || BoardLogic.getTutorials().isEmpty())
        {
            return;
        }

        if (BoardLogic.getTutorials().get(String.valueOf(tutorialId)) == null)
        {
            return;
        }

        this.tutorialId = String.valueOf(tutorialId);
        tutorialActive = true;

        if (this.tutorialStep == 0)
        {
            // One lock is taken per tutorial; a step that starts while tutorialStep is already set
            // keeps the existing lock.
            this.tutorialStep = lockInput();
        }
    }

    @Override
    protected final void showTutorialMove()
    {
        // Waits until the board is idle, so the move overlay is not shown mid-cascade.
        if (!tutorialActive || !model.isIdle())
        {
            return;
        }

        tutorialActive = false;

        if (this.tutorialStep != 0)
        {
            unlockInput(tutorialStep);

            this.tutorialStep = 0;
        }

        // tutorialId holds a key found in the tutorials map, because startTutorial sets it only
        // after that lookup succeeds.
        final TutorialMoveDef tutorial = (TutorialMoveDef) BoardLogic.getTutorials().get(tutorialId);

        // Show cells used in this move (cells that should be touched).
        tutorialLayer.setTouchableCells(tutorial.expectedMove.length > 0 ? tutorial.expectedMove : tutorial.visibleCells);

        // Show all visible cells (including all used in this move).
        tutorialLayer.setVisibleCells(tutorial.visibleCells);
        // Show tutorials.
        tutorialLayer.setTutorials(tutorial.tutorials);
        // Remember expected move while tutorial is active.
        tutorialLayer.setExpectedMove(tutorial.expectedMove);

        if (tutorial.expectedMove.length > 0)
        {
            // Each expected-move entry is passed with its second value as the first getCell
            // argument.
            Cell mainCell = model.board.getCell(tutorial.expectedMove[0][1], tutorial.expectedMove[0][0]);

            model.highlighter.focus(mainCell.view);
        }

        tutorialLayer.fadeIn(0.2f);

        // Board controls stay off while the tutorial layer is shown; the next startTutorial
        // enables them again.
        controls.setEnabled(false);
    }

    @Override
    public void onMoveEnded(final Position from, final Position to, final boolean rollback)
    {
        super.onMoveEnded(from, to, rollback);

        if (!rollback)
        {
            // Only real moves count; a rollback skips the move count and the tracker flush.
            GameState.onMoveMade();

            if (model.moveTracker.active)
            {
                // The previous move's tracking is flushed before the tracker starts on this one.
                model.moveTracker.flush();
            }

            model.moveTracker.active = true;
        }
    }

    @Override
    public final void onMoveStarted(final Position from, final Position to, final boolean rollback)
    {
        super.onMoveStarted(from, to, rollback);

        if (BoardLogic.currentLevel().getType() == Levels.LevelType.MOVES && !rollback)
        {
            // On moves levels, the tutorial keyed by the next move number is tried at the start of
            // each real move; for example, after 3 moves it looks up "4".
            startTutorial(GameState.getMovesMade() + 1);
        }
    }

    @Override
    public final void startLevel()
    {
        timeScale = 1.0f;
        model.start();

        state = 1;
        state = 0;

        // Tries the tutorial keyed by the moves already made, which is 0 on a new level.
        startTutorial(GameState.getMovesMade());

        LevelStartState.reset();
        LevelStartEffects.reset();

        Game.analytics().logEvent("Level_Start", (Map) null);
    }

    protected void onLevelComplete()
    {
        // Runs only from state 0, so the dialog opens once; state 3 blocks repeats.
        if (state == 0)
        {
            state = 3;

            final int lock = lockInput();

            resultScreen.layer.addActor(resultScreen.dialog);
            // The int the dialog hands back is released as an input lock in onRewardCollected.
            resultScreen.dialog.show(lock, (reward) ->
                    onRewardCollected(reward));

            final Map<String, String> parameters = new HashMap<>();
            parameters.put("Score", GameState.score + "");
            parameters.put("LeftMoves", GameState.movesLeft + "");
            // Stars are computed from the final score for the event parameters.
            parameters.put("stars", StarCalculator.calculate(GameState.score) + "");
            Game.analytics().logEvent("Level_Complete", parameters);

            // AppsFlyer progression event.
            final Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("level", Game.progress().getCurrentLevel());
            eventValues.put("score", GameState.score);

            Game.trackEvent("appsflyer.level.win", eventValues);
        }
    }

    private void onRewardCollected(int reward)
    {
        unlockInput(reward);

        if (GameConstants.END_SEQUENCE_ENABLED && BoardLogic.hasEndSequence())
        {
            // The end-sequence path sets state 7, which updateGame later turns into 8 and then 9.
            // startTutorial(-7) looks up a tutorial keyed "-7".
            state = 7;

            startTutorial(-state);

            FinaleEffects.prepare();

            endTimer = 0;
        }
        else
        {
            // Without an end sequence, the level finishes at once with normal time scale.
            timeScale = 1;
            state = 10;
            GameState.finished = true;

            LevelSession.submitScore(GameState.score);

            finishLevel();
        }
    }
}
