/*
 * Extends the tutorial overlay with board cells given as {row, col} pairs, which are turned into
 * layer rectangles on each use through cellRect, so touch tests and dimming follow the board's
 * current position. setExpectedMove places the finger from the first to the last cell of a move.
 * setBottomArrowTutorial adds a booster slot's bounds to the base class's rect areas, with a
 * bobbing arrow above it. clear empties the cell lists and hides the arrow before the base class
 * clears its areas and runs its clear listeners.
 */
package com.zentafen.three.game.tutorial;

import app.board.view.TileGrid;
import app.effects.GameBoard;
import app.tutorial2.TutorialArrow;
import app.ui.boost.BoostSlot;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

/**
 * The in-level tutorial layer: adds board cells ({row, col} pairs) to the visible and touchable
 * areas, the finger showing the expected move and the arrow over a booster slot.
 */
public class GameTutorialLayer extends TutorialLayer {
    public final GameBoard board;
    public int[][] touchableCells = new int[0][];
    public int[][] visibleCells = new int[0][];
    public int[][] expectedMove = new int[0][];
    public final TutorialArrow arrow = new TutorialArrow();

    public GameTutorialLayer(GameBoard board) {
        this.board = board;
        addActor(arrow);
    }

    /**
     * A null argument stores an empty array, so the loops over these fields never meet null.
     */
    public void setTouchableCells(int[][] cells) {
        touchableCells = cells != null ? cells : new int[0][];
    }

    public void setVisibleCells(int[][] cells) {
        visibleCells = cells != null ? cells : new int[0][];
    }

    /** The finger drags from the first cell to the second (or taps one cell given twice). */
    public void setExpectedMove(int[][] move) {
        expectedMove = move != null ? move : new int[0][];
        // Stops any running finger first, so an empty or null move leaves no finger shown.
        finger.setActive(false);
        if (expectedMove.length > 0) {
            finger.startRect = cellRect(expectedMove[0]);
            // Only the first and last cells are used, so a move of one cell gives equal rects and
            // a tap, and cells between them are ignored.
            finger.endRect = cellRect(expectedMove[expectedMove.length - 1]);
            finger.toFront();
            finger.setActive(true);
        }
    }

    public void setExpectedMove(int row1, int col1, int row2, int col2) {
        setExpectedMove(new int[][]{{row1, col1}, {row2, col2}});
    }

    /** Points the arrow at the slot and leaves the slot visible and touchable. */
    public void setBottomArrowTutorial(BoostSlot slot) {
        Rectangle rect = rectOf(slot);
        visibleRects.add(rect);
        touchableRects.add(rect);
        arrow.shown = true;
        arrow.arrowImage.setVisible(true);
        arrow.setSize(arrow.arrowImage.getWidth(), arrow.arrowImage.getHeight());
        // Centres the arrow over the slot with its bottom on the slot's top edge; it then bobs 20
        // units up and back, 0.4 s each way, until clear removes the action.
        float x = rect.x + rect.width / 2f - arrow.getWidth() / 2f;
        float y = rect.y + rect.height;
        arrow.clearActions();
        arrow.setPosition(x, y);
        arrow.addAction(Actions.forever(Actions.sequence(
                Actions.moveTo(x, y + 20f, 0.4f, Interpolation.sineOut),
                Actions.moveTo(x, y, 0.4f, Interpolation.sineIn))));
        arrow.toFront();
    }

    public FingerClickAnim getFingerClickAnim() {
        return finger;
    }

    /** The cell {row, col} in layer coordinates. */
    public Rectangle cellRect(int[] cell) {
        int row = cell[0], col = cell[1];
        // Converts the tile's corner from board to stage coordinates, then to the layer's own when
        // it is on a stage; off stage the stage coordinates are used as they are.
        Vector2 corner = board.localToStageCoordinates(new Vector2(TileGrid.columnToX(col), TileGrid.rowToY(row)));
        if (getStage() != null) {
            stageToLocalCoordinates(corner);
        }
        return new Rectangle(corner.x, corner.y, TileGrid.TILE_SIZE, TileGrid.TILE_SIZE);
    }

    @Override
    public boolean isTouchable(float x, float y) {
        // While the layer is hidden the base class already answers true, so cells are only tested
        // while a tutorial is shown.
        if (super.isTouchable(x, y)) {
            return true;
        }
        for (int[] cell : touchableCells) {
            if (cellRect(cell).contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void collectVisibleRects(Array<Rectangle> out) {
        super.collectVisibleRects(out);
        for (int[] cell : visibleCells) {
            out.add(cellRect(cell));
        }
    }

    @Override
    public void clear() {
        touchableCells = new int[0][];
        visibleCells = new int[0][];
        expectedMove = new int[0][];
        arrow.shown = false;
        arrow.clearActions();
        arrow.arrowImage.setVisible(false);
        // super.clear runs last, so the clear listeners it calls already see empty cell lists.
        super.clear();
    }
}
