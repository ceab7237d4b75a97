/*
 * Keeps the level's goal counters in GameStats up to date as board events arrive, and puts pieces
 * of type 14 or 15 on the board and flies them to their goal icon. Each counter map holds two
 * entries per type: the base key and the key plus 1000000. updateFinished checks the base entries
 * and sets levelDone, while the event handlers that check the offset entries set gameOver. onStart
 * must run before onTick, because it stores the board and fills firstFilledRow, which onTick
 * reads. The pendingSpawn flag stops onTick from requesting a second piece until a fluid piece at
 * the first movable row of a column becomes ready.
 */
package app.game.rules;

import app.board.view.Tile;
import app.board2.GameHelper;
import app.effects.GameBoard;
import app.effects.action.RecordStepAction;
import app.game.core.GameConfig;
import app.game.hud.GoalItemCounter;
import app.game.hud.GoalPanel;
import app.game.hud.TopPanel;
import app.game.level.GameScreen;
import app.game.state.SoundEffects;
import app.gem.effects.Gem;
import app.state.GameStats;
import app.ui.actors.RunIfTrackedTask;
import app.ui.actors.SubmitPanelTask;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.GdxRuntimeException;
import effects.render.EffectHelper;
import game.effects.actions.BoardEffects;

public class BoardRules extends NoOpListener {
    /**
     * For each column, the lowest row index whose tile can move, or 0 when none can; onTick looks
     * for a collectable piece only at this row.
     */
    public int[] firstFilledRow;
    public GameBoard board;
    /**
     * Set when onTick queues a RecordStepAction and cleared when a fluid candidate reports ready;
     * while it is set, no further request is queued.
     */
    public boolean pendingSpawn;

    @Override
    public void onStart(GameBoard board) {
        this.board = board;

        // These arrays are indexed by column: GameConfig.gridRows gives the column count, and rows
        // run over GameConfig.gridSize.
        firstFilledRow = new int[GameConfig.gridRows];
        // For each column, the highest row index whose tile can move, defaulting to gridSize - 1;
        // it is used only to pick the spawn cell.
        int[] firstReachable = new int[GameConfig.gridRows];
        boolean hasStarter = false;
        for (int column = 0; column < GameConfig.gridRows; column++) {
            firstFilledRow[column] = 0;
            firstReachable[column] = GameConfig.gridSize - 1;

            for (int row = 0; row < GameConfig.gridSize; row++) {
                if (board.getTile(column, row).canMove) {
                    firstFilledRow[column] = row;
                    break;
                }
            }

            for (int row = GameConfig.gridSize - 1; row >= 0; row--) {
                if (board.getTile(column, row).canMove) {
                    firstReachable[column] = row;
                    break;
                }
            }
        }

        // Scans from the bottom of each column up to firstFilledRow for a fluid piece on a movable
        // tile; finding one anywhere skips the spawn below.
        for (int column = 0; column < GameConfig.gridRows; column++) {
            for (int row = GameConfig.gridSize - 1; row >= firstFilledRow[column]; row--) {
                if (!board.getTile(column, row).canMove) continue;

                Gem occupant = board.getTile(column, row).occupant;
                if (occupant != null && EffectHelper.isFluid(occupant)) {
                    hasStarter = true;
                    break;
                }
            }

            if (hasStarter) break;
        }

        // A spawn also needs a pending type, 14 or 15, from pendingSpawnType.
        if (!hasStarter && pendingSpawnType() != 0) {
            // Only columns 0 to 7 are tried, in random order, and each one once, at its highest
            // movable row.
            int[] columns = {0, 1, 2, 3, 4, 5, 6, 7};
            GameHelper.shuffleArray(columns, MathUtils.random);

            int offset = 0;
            boolean spawned = false;
            do {
                Tile tile = GameBoard.getInstance().getTile(columns[offset], firstReachable[columns[offset]]);
                if (tile.canMove && !isBlockedTile(tile)) {
                    Gem occupant = tile.occupant;
                    // Only an occupant of kind 0 is converted, by setting its type to the pending
                    // one; if the occupant has any other kind, the column is passed over.
                    if (occupant != null && occupant.kind == 0) {
                        occupant.setType(pendingSpawnType());
                        spawned = true;
                    }
                }

                offset++;
                // If all eight columns fail, the start aborts with an exception.
                if (!spawned && offset >= columns.length) {
                    throw new GdxRuntimeException("No free cell found to put there object");
                }
            } while (!spawned);
        }
    }

    // Tile types on which no piece may be spawned.
    private static boolean isBlockedTile(Tile tile) {
        // States 0, 2, 15, 18, 20 and 22, and any value below 1 or above 27, fall through to
        // false.
        switch (tile.state) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCellUpdate(Gem gem) {
        // Kinds 0 to 3, 8 and 9 are counted by color in movesById; every other kind is counted by
        // kind in scoresById.
        if (gem.kind == 0 || gem.kind == 1 || gem.kind == 2 || gem.kind == 3 || gem.kind == 8 || gem.kind == 9) {
            // The base key is checked, but the offset entry at color + 1000000 is the one
            // decremented, so both entries must exist together; onGemChanged changes the base
            // count.
            if (GameStats.movesById.containsKey(gem.color)) {
                GameStats.movesById.put(gem.color + 1000000, GameStats.movesById.get(gem.color + 1000000).intValue() - 1);
            }
        } else if (GameStats.scoresById.containsKey(gem.kind)) {
            GameStats.scoresById.put(gem.kind + 1000000, GameStats.scoresById.get(gem.kind + 1000000).intValue() - 1);
        }

        // gameOver is raised once no offset entry in any of the four maps is above zero.
        if (isBoardEmpty(true)) {
            GameStats.gameOver = true;
        }
    }

    @Override
    public void onTick(float delta) {
        // Runs only when the level has a goal for type 14 or 15.
        if (GameStats.scoresById.containsKey(14) || GameStats.scoresById.containsKey(15)) {
            boolean ready = true;
            for (int column = 0; column < GameConfig.gridRows; column++) {
                // Only the piece at the first movable row of each column is a candidate for
                // collection.
                Gem candidate = board.getTile(column, firstFilledRow[column]).occupant;

                if (candidate != null && EffectHelper.isFluid(candidate)) {
                    // A fluid candidate ends the column scan whether or not it is ready, so at
                    // most one piece starts its flight per tick and no spawn is requested that
                    // tick.
                    if (candidate.isReady()) {
                        pendingSpawn = false;

                        // The flight starts only while the board runs no animation; even when it
                        // is skipped, the flag is still cleared and the sound still plays.
                        if (EffectHelper.isFluid(candidate) && !GameBoard.getInstance().isAnimating()) {
                            candidate.stopMotion();
                            candidate.flash();

                            TopPanel hudPanel = (TopPanel) GameScreen.instance.hudPanel.children.get("UPPER_PANEL");
                            GoalPanel goalBar = (GoalPanel) hudPanel.children.get("TARGETS");
                            GoalItemCounter goalActor = goalBar.boosterActors.get(candidate.kind);
                            Actor icon = goalActor.icon;

                            // The target is the centre of the goal icon for the candidate's kind
                            // (getX(1) and getY(1) use libGDX centre alignment), moved into board
                            // coordinates by the offset between the HUD panel and the board, minus
                            // half the piece size so that the piece's centre lands on the icon.
                            float xOffset = hudPanel.getX() - GameBoard.getInstance().getX();
                            float yOffset = hudPanel.getY() - GameBoard.getInstance().getY();
                            float targetX = goalBar.getX() + xOffset + goalActor.getX() + icon.getX(1) - (float) candidate.getWidth() / 2 + 2;
                            float targetY = goalBar.getY() + yOffset + goalActor.getY() + icon.getY(1) - (float) candidate.getHeight() / 2 - 1;
                            // The final scale makes the piece 40 units wide whatever the cell
                            // size; with a cellSize of 80 it is 0.5.
                            float normalizedScale = 40 / (float) GameConfig.cellSize;

                            // The piece grows to 1.2 in 0.15 s. Then, over 0.8 s, it moves to the
                            // icon while scaling to 2 in 0.3 s and, after a 0.3 s delay, down to
                            // the final scale in 0.3 s. The submit and finish steps run after
                            // that.
                            candidate.addAction(Actions.sequence(
                                    Actions.run(() -> candidate.refresh()),
                                    Actions.scaleTo(1.2F, 1.2F, 0.15F, Interpolation.pow3Out),
                                    Actions.run(new RunIfTrackedTask(candidate)),
                                    Actions.parallel(
                                            Actions.moveTo(targetX, targetY, 0.8F, Interpolation.pow3),
                                            Actions.parallel(
                                                    Actions.scaleTo(2, 2, 0.3F, Interpolation.pow3),
                                                    Actions.delay(0.3F, Actions.scaleTo(normalizedScale, normalizedScale, 0.3F, Interpolation.pow3))
                                            )),
                                    Actions.run(new SubmitPanelTask(candidate)),
                                    Actions.run(() -> candidate.finish())));
                        }

                        SoundEffects.playSound(45);
                    }

                    ready = false;
                    break;
                }

                // With no spawn pending, a fluid piece lower in the column also blocks a new
                // request.
                if (!pendingSpawn && ready) {
                    for (int row = GameConfig.gridSize - 1; row >= firstFilledRow[column]; row--) {
                        if (!board.getTile(column, row).canMove) continue;

                        Gem fluidGem = board.getTile(column, row).occupant;
                        if (fluidGem != null && EffectHelper.isFluid(fluidGem)) {
                            ready = false;
                            break;
                        }
                    }
                }
            }

            // Requests the pending type through a RecordStepAction that runs after 0.5 s;
            // pendingSpawn then blocks further requests until a candidate becomes ready.
            if (!pendingSpawn && ready && pendingSpawnType() != 0) {
                RecordStepAction action = Actions.action(RecordStepAction.class);
                action.level = board;
                action.stepIndex = pendingSpawnType();
                board.addAction(Actions.delay(0.5F, action));
                pendingSpawn = true;
            }
        }
    }

    @Override
    public void onCellEmptied(Tile tile, int typeId, int frameIndex) {
        // As in onCellUpdate, a base key gates a change to its offset entry at typeId + 1000000.
        if (GameStats.timesById.containsKey(typeId)) {
            GameStats.timesById.put(typeId + 1000000, GameStats.timesById.get(typeId + 1000000).intValue() - 1);
        }

        // A subtype also counts against the goal of its normalized type.
        if (BoardEffects.isSubtype(typeId) && GameStats.timesById.containsKey(BoardEffects.normalizeType(typeId))) {
            GameStats.timesById.put(BoardEffects.normalizeType(typeId) + 1000000, GameStats.timesById.get(BoardEffects.normalizeType(typeId) + 1000000).intValue() - 1);
        }

        if (isBoardEmpty(true)) {
            GameStats.gameOver = true;
        }
    }

    @Override
    public void onCellFilled(Tile tile, int id, int totalFrames, boolean animate) {
        // Base counts change here; the counter tasks are built in any case but run only when
        // animate is true.
        if (GameStats.bonusById.containsKey(id)) {
            GameStats.bonusById.put(id, GameStats.bonusById.get(id).intValue() - 1);

            DecrementBonusCounter counter = new DecrementBonusCounter(id);
            if (animate) {
                counter.run();
            }
        }

        // The totalFrames value is used as a key: when resultsById holds it, both its result count
        // and its base bonus count go up by one, for example a bonus count of 3 becomes 4.
        if (GameStats.resultsById.containsKey(totalFrames)) {
            GameStats.resultsById.put(totalFrames, GameStats.resultsById.get(totalFrames).intValue() + 1);
            GameStats.bonusById.put(totalFrames, GameStats.bonusById.get(totalFrames).intValue() + 1);

            IncrementBonusCounter counter = new IncrementBonusCounter(totalFrames);
            if (animate) {
                counter.run();
            }
        }

        // Only base counters changed here, so levelDone is rechecked rather than gameOver.
        updateFinished();
    }

    @Override
    public void onCellTouched(Tile tile, int cappedCount, int currentCount) {
        if (GameStats.bonusById.containsKey(cappedCount)) {
            // Only the offset entry is decremented here, while the increment below raises the
            // result count and both bonus entries together.
            GameStats.bonusById.put(cappedCount + 1000000, GameStats.bonusById.get(cappedCount + 1000000).intValue() - 1);
        }

        if (GameStats.resultsById.containsKey(currentCount)) {
            GameStats.resultsById.put(currentCount, GameStats.resultsById.get(currentCount).intValue() + 1);
            GameStats.bonusById.put(currentCount, GameStats.bonusById.get(currentCount).intValue() + 1);
            GameStats.bonusById.put(currentCount + 1000000, GameStats.bonusById.get(currentCount + 1000000).intValue() + 1);
        }

        if (isBoardEmpty(true)) {
            GameStats.gameOver = true;
        }
    }

    @Override
    public void onGemChanged(Gem piece, boolean animate) {
        // Uses the same kind split as onCellUpdate, but decrements the base entries and may run a
        // HUD counter.
        if (piece.kind != 0 && piece.kind != 1 && piece.kind != 2 && piece.kind != 3 && piece.kind != 8 && piece.kind != 9) {
            if (GameStats.scoresById.containsKey(piece.kind)) {
                GameStats.scoresById.put(piece.kind, GameStats.scoresById.get(piece.kind).intValue() - 1);

                CopyScoreCounter counter = new CopyScoreCounter(piece);
                if (animate) {
                    counter.run();
                }
            }
        } else if (GameStats.movesById.containsKey(piece.color)) {
            GameStats.movesById.put(piece.color, GameStats.movesById.get(piece.color).intValue() - 1);

            CopyMoveCounter counter = new CopyMoveCounter(piece);
            if (animate) {
                counter.run();
            }
        }

        updateFinished();
    }

    @Override
    public void onTileChanged(Tile tile, int oldId, int newId, boolean animate) {
        if (GameStats.timesById.containsKey(oldId)) {
            GameStats.timesById.put(oldId, GameStats.timesById.get(oldId).intValue() - 1);

            DecrementTimesCounter counter = new DecrementTimesCounter(oldId);
            if (animate) {
                counter.run();
            }
        }

        // A subtype of oldId also lowers the count of its normalized type, with its own counter
        // task.
        if (BoardEffects.isSubtype(oldId) && GameStats.timesById.containsKey(BoardEffects.normalizeType(oldId))) {
            GameStats.timesById.put(BoardEffects.normalizeType(oldId), GameStats.timesById.get(BoardEffects.normalizeType(oldId)).intValue() - 1);

            DecrementTimesCounterAlt counter = new DecrementTimesCounterAlt(BoardEffects.normalizeType(oldId));
            if (animate) {
                counter.run();
            }
        }

        // Only a new id of 2 adds to penaltiesById and timesById, and the subtype branch below is
        // reached only for that id.
        if (newId == 2) {
            if (GameStats.penaltiesById.containsKey(newId)) {
                GameStats.penaltiesById.put(newId, GameStats.penaltiesById.get(newId).intValue() + 1);
                GameStats.timesById.put(newId, GameStats.timesById.get(newId).intValue() + 1);

                IncrementTimesCounterAlt counter = new IncrementTimesCounterAlt(newId);
                if (animate) {
                    counter.run();
                }
            }

            if (BoardEffects.isSubtype(newId) && GameStats.penaltiesById.containsKey(BoardEffects.normalizeType(newId))) {
                GameStats.penaltiesById.put(BoardEffects.normalizeType(newId), GameStats.penaltiesById.get(BoardEffects.normalizeType(newId)).intValue() + 1);
                GameStats.timesById.put(BoardEffects.normalizeType(newId), GameStats.timesById.get(BoardEffects.normalizeType(newId)).intValue() + 1);

                IncrementTimesCounter counter = new IncrementTimesCounter(BoardEffects.normalizeType(newId));
                if (animate) {
                    counter.run();
                }
            }
        }

        updateFinished();
    }

    /**
     * Walks each map by its base keys, those below 1000000; with currentLevelOnly it reads the
     * matching offset entry instead. It returns false on the first count above zero, so empty maps
     * give true and a negative count is treated as done.
     */
    public final boolean isBoardEmpty(boolean currentLevelOnly) {
        for (Integer typeId : GameStats.movesById.keySet()) {
            if (typeId < 1000000 && GameStats.movesById.get(currentLevelOnly ? typeId + 1000000 : typeId).intValue() > 0) {
                return false;
            }
        }

        for (Integer typeId : GameStats.scoresById.keySet()) {
            if (typeId < 1000000 && GameStats.scoresById.get(currentLevelOnly ? typeId + 1000000 : typeId).intValue() > 0) {
                return false;
            }
        }

        for (Integer typeId : GameStats.bonusById.keySet()) {
            if (typeId < 1000000 && GameStats.bonusById.get(currentLevelOnly ? typeId + 1000000 : typeId).intValue() > 0) {
                return false;
            }
        }

        for (Integer typeId : GameStats.timesById.keySet()) {
            if (typeId < 1000000 && GameStats.timesById.get(currentLevelOnly ? typeId + 1000000 : typeId).intValue() > 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Marks the level done once no base entry in any of the four maps is above zero.
     */
    public final void updateFinished() {
        if (isBoardEmpty(false)) {
            GameStats.levelDone = true;
        }
    }

    /**
     * Reads the offset entries for 14 and 15, and 14 wins while its count is above zero: counts 1
     * and 2 give 14, counts 0 and 2 give 15, and both at or below zero give 0.
     */
    public final int pendingSpawnType() {
        int primary = GameStats.scoresById.containsKey(1000014) ? GameStats.scoresById.get(1000014).intValue() : 0;
        int secondary = GameStats.scoresById.containsKey(1000015) ? GameStats.scoresById.get(1000015).intValue() : 0;

        if (primary > 0 || secondary > 0) {
            return primary > 0 ? 14 : 15;
        }

        return 0;
    }
}
