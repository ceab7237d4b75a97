/*
 * Builds the shared target group for a two-by-two puzzle block when its state-17 anchor tile is
 * selected. Items come from a saved record keyed by the anchor's column and row, or else from the
 * default order; the anchor and its upper, right and upper-right tiles then all get that one group
 * and are linked as neighbours.
 */
package app.board.view;

import app.board.targets.Item;
import app.board.targets.TargetGroup;
import app.save.SaveData;
import app.save.SaveRecord;
import app.world.level.LevelState;

public class MatchListener implements TileListener {
    public static MatchListener instance;
    /**
     * Starts off; PuzzleTile.setTile turns it on each time it binds a tile.
     */
    public boolean enabled = false;

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onTileSelected(Tile tile) {
        if (!enabled) {
            return;
        }

        // Only a state-17 anchor builds the group, and its behaviour must be a PuzzleTile for the
        // cast to succeed.
        if (tile.state == 17) {
            PuzzleTile puzzleTile = (PuzzleTile) tile.behavior;
            puzzleTile.puzzle = new TargetGroup();
            int col = tile.column;
            int row = tile.row;
            boolean found = false;
            for (SaveRecord record : LevelState.instance.movesView) {
                if (record instanceof SaveData) {
                    final SaveData snapshot = (SaveData) record;
                    // The first SaveData whose stateA and stateB match this column and row wins;
                    // stateC is the item count, so payload needs at least that many entries.
                    if (snapshot.stateA == col && snapshot.stateB == row) {
                        Item[] items = new Item[snapshot.stateC];
                        for (int i = 0; i < snapshot.stateC; ++i) {
                            items[i] = new Item();
                            items[i].type = snapshot.payload[i];
                        }
                        puzzleTile.puzzle.setItems(items);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                Item[] items = new Item[TargetGroup.DEFAULT_ORDER.length];
                for (var i = 0; i < items.length; ++i) {
                    items[i] = new Item();
                    items[i].type = TargetGroup.DEFAULT_ORDER[i];
                }
                puzzleTile.puzzle.setItems(items);
            }
            // For an anchor at column 2, row 3, the block cells are (2,4), (3,3) and (3,4); all
            // three must exist on the grid and carry PuzzleTile behaviours.
            var upperTile = tile.board.getTile(col, row + 1);
            var rightTile = tile.board.getTile(col + 1, row);
            var upperRightTile = tile.board.getTile(col + 1, row + 1);
            var puzzleUpper = (PuzzleTile) upperTile.behavior;
            var puzzleRight = (PuzzleTile) rightTile.behavior;
            var puzzleUpperRight = (PuzzleTile) upperRightTile.behavior;
            puzzleUpper.puzzle = puzzleTile.puzzle;
            puzzleRight.puzzle = puzzleTile.puzzle;
            puzzleUpperRight.puzzle = puzzleTile.puzzle;
            // Each of the four tiles gets the other three as neighbours, so findActive from any of
            // them reaches the anchor.
            puzzleTile.setNeighbors(puzzleUpper, puzzleRight, puzzleUpperRight);
            puzzleUpper.setNeighbors(puzzleTile, puzzleRight, puzzleUpperRight);
            puzzleRight.setNeighbors(puzzleUpper, puzzleTile, puzzleUpperRight);
            puzzleUpperRight.setNeighbors(puzzleUpper, puzzleRight, puzzleTile);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
