/*
 * Looks for moves on a match-three board. hasValidMove first uses countTypes to see whether any
 * colour has three solid gems. It then fills matchable and canMove from the tiles and scans fixed
 * swap shapes without comparing colours. resolveSwap and applyGrid instead copy gems into the two
 * snapshot grids and try every adjacent pair with trySwap, which swaps the snapshot for a moment,
 * runs isMatchAt and sets flags in marked. Both end with clearSnapshots, because each fill writes
 * only some cells and counts on the rest being null.
 */
package app.board;

import app.board.view.Tile;
import app.board.view.TileGrid;
import app.board2.WallGrid;
import app.effects.GameBoard;
import app.game.core.GameConfig;
import app.gem.effects.Gem;
import effects.render.EffectHelper;
import com.badlogic.gdx.utils.Array;

public class BoardState2 {
    /**
     * Per cell, filled by hasValidMove: true when the tile holds a gem and is static.
     */
    public final boolean[][] canMove;
    /**
     * Snapshot grid that isMatchAt and hasTypeAt read and that trySwap swaps for a moment; a null
     * cell breaks any run of a colour.
     */
    public final Gem[][] opponentPieces;
    /**
     * Per cell, filled by hasValidMove: true when the occupant is a solid type.
     */
    public final boolean[][] matchable;
    /**
     * Cells whose gem, moved to the neighbouring cell, makes a match; reset at the start of
     * resolveSwap and applyGrid.
     */
    public final boolean[][] marked;
    /**
     * Snapshot grid trySwap checks for the two gems of a pair; if either cell is null, that pair
     * is never tried.
     */
    public final Gem[][] playerPieces;
    /**
     * Gems of marked cells, rebuilt in row order by resolveSwap(false); the true flag keeps
     * insertion order, and capacity starts at one slot per cell.
     */
    public final Array<Gem> captured;
    public final TileGrid board;
    public final WallGrid rules;
    /**
     * Solid gems per colour, indexed by Gem.color, so every solid gem's colour must lie in 0 to
     * gridColumns - 2.
     */
    public final int[] typeCounts;
    public Gem current;
    /**
     * The same move list and type counts under the names the hint timer and the colour bomb read.
     */
    public final Array<Gem> hints;
    public final int[] pieceCounts;
    /**
     * One mode per colour for refills: 0 leaves the random colour, 2 makes the refill take that
     * colour, 1 takes it when no colour is marked 2. All 0 is the default.
     */
    public final int[] colorModes = new int[GameConfig.gridColumns - 1];

    public BoardState2(TileGrid board, WallGrid rules) {
        this.board = board;
        this.rules = rules;
        this.captured = new Array<>(true, GameConfig.gridRows * GameConfig.gridSize);
        this.playerPieces = new Gem[GameConfig.gridRows][GameConfig.gridSize];
        this.opponentPieces = new Gem[GameConfig.gridRows][GameConfig.gridSize];
        this.marked = new boolean[GameConfig.gridRows][GameConfig.gridSize];
        this.typeCounts = new int[GameConfig.gridColumns - 1];
        this.canMove = new boolean[GameConfig.gridRows][GameConfig.gridSize];
        this.matchable = new boolean[GameConfig.gridRows][GameConfig.gridSize];
        // Both assignments share the array objects rather than copying them, so clearing captured
        // also empties hints, and recounting typeCounts updates pieceCounts.
        this.hints = this.captured;
        this.pieceCounts = this.typeCounts;
    }

    /**
     * True while no colour has a refill mode set.
     */
    public boolean isDefault() {
        for (int mode : this.colorModes) {
            if (mode != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Recounts colours from the live tiles without touching matchable, canMove or the snapshots.
     */
    public void refresh() {
        countTypes();
    }

    /**
     * Shuffling can only make a move when some colour has at least three solid gems.
     */
    public boolean canShuffle() {
        return hasPossibleMatch();
    }

    /**
     * A board is complete for play when it holds at least one valid move.
     */
    public boolean isComplete() {
        return hasValidMove();
    }

    /**
     * Reads the opponentPieces snapshot, not the tiles, so during trySwap it sees the swapped
     * gems; an empty snapshot cell never matches.
     */
    public final boolean hasTypeAt(int row, int col, int type) {
        return this.opponentPieces[row][col] != null && this.opponentPieces[row][col].color == type;
    }

    /**
     * Measures the run of the cell's colour through the cell, first along rows, then along
     * columns. Each counter starts at 1 and so counts the cell itself, which is why one is
     * subtracted. Example, checking row 3 with the same colour at rows 1 and 2 but not at row 4:
     * before ends at 3, after at 1, and the run is 3 + 1 - 1 = 3, so true.
     */
    public final boolean isMatchAt(int row, int col) {
        if (this.opponentPieces[row][col] == null) {
            return false;
        } else {
            int type = this.opponentPieces[row][col].color;

            int before;
            for (before = 1; row - before >= 0 && this.hasTypeAt(row - before, col, type); ++before) {
            }

            int after;
            for (after = 1; row + after < 8 && this.hasTypeAt(row + after, col, type); ++after) {
            }

            if (before + after - 1 >= 3) {
                return true;
            } else {
                // The vertical run was under three; the counters are reused for the horizontal
                // run, which alone decides the result.
                for (before = 1; col - before >= 0 && this.hasTypeAt(row, col - before, type); ++before) {
                }

                for (after = 1; col + after < 8 && this.hasTypeAt(row, col + after, type); ++after) {
                }

                return before + after - 1 >= 3;
            }
        }
    }

    public final boolean bothMatchable(int row1, int col1, int row2, int col2) {
        return this.matchable[row1][col1] && this.matchable[row2][col2];
    }

    /**
     * Only the first cell must be matchable. In every call from hasValidMove it holds the gem that
     * enters the line, while the second cell is the one pushed out, which only has to be able to
     * move.
     */
    public final boolean canSwapMovable(int row1, int col1, int row2, int col2) {
        return this.canMove[row1][col1] && this.canMove[row2][col2] && this.matchable[row1][col1] && this.rules.canMove(row1, col1, row2, col2);
    }

    /**
     * Needed after every snapshot pass, because resolveSwap and applyGrid fill only the cells that
     * qualify and count on all others being null.
     */
    public final void clearSnapshots() {
        for(int row = 0; row < GameConfig.gridRows; ++row) {
            for(int col = 0; col < GameConfig.gridSize; ++col) {
                this.playerPieces[row][col] = null;
                this.opponentPieces[row][col] = null;
            }
        }

    }

    /**
     * Zeroes every count first, so repeated calls never add up; empty tiles and non-solid
     * occupants add nothing.
     */
    public void countTypes() {
        for(int type = 0; type < GameConfig.gridColumns - 1; ++type) {
            this.typeCounts[type] = 0;
        }

        for(int row = 0; row < GameConfig.gridRows; ++row) {
            for(int col = 0; col < GameConfig.gridSize; ++col) {
                Gem occupant = this.board.getTile(row, col).occupant;
                if (occupant != null && !EffectHelper.isNotSolidType(occupant)) {
                    this.typeCounts[occupant.color] += 1;
                }
            }
        }

    }

    /**
     * Recounts from the tiles on every call, so typeCounts is current afterwards; the loop stops
     * at the first colour with three.
     */
    public boolean hasPossibleMatch() {
        this.countTypes();
        boolean found = false;

        for(int type = 0; type < GameConfig.gridColumns - 1; ++type) {
            if (this.typeCounts[type] >= 3) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Rebuilds matchable and canMove for every cell, then looks for a three-cell line that one
     * swap could complete. Colours are not compared: a line counts when its cells are matchable
     * and the gem that enters can move there under rules.canMove.
     */
    public boolean hasValidMove() {
        // Early exit: with no colour at three solid gems, no swap can form a line.
        if (!this.hasPossibleMatch()) {
            return false;
        } else {
            int row;
            int col;
            for(row = 0; row < GameConfig.gridRows; ++row) {
                for(col = 0; col < GameConfig.gridSize; ++col) {
                    Tile tile = this.board.getTile(row, col);
                    Gem occupant = tile.occupant;
                    this.matchable[row][col] = false;
                    if (EffectHelper.isSolidType(occupant)) {
                        this.matchable[row][col] = true;
                    }

                    this.canMove[row][col] = false;
                    if (occupant != null && tile.isStatic()) {
                        this.canMove[row][col] = true;
                    }
                }
            }

            // Lines of three along the first grid axis: one movable gem swapped next to two matchable ones
            for(row = 0; row + 2 < GameConfig.gridRows; ++row) {
                // The window is rows row to row + 2 in one column.
                int thirdRow = row + 2;
                for(col = 0; col < GameConfig.gridSize; ++col) {
                    // The gem just before the window moves into its first cell. Example, window
                    // rows 2 to 4: the gem at row 1 takes row 2, and rows 3 and 4 must be
                    // matchable.
                    if (row > 0 && this.canSwapMovable(row - 1, col, row, col) && this.bothMatchable(row + 1, col, thirdRow, col)) {
                        return true;
                    }

                    // The gem just after the window moves into its last cell.
                    if (row + 3 < GameConfig.gridRows && this.canSwapMovable(row + 3, col, thirdRow, col) && this.bothMatchable(row, col, row + 1, col)) {
                        return true;
                    }

                    // A gem beside one of the three window cells, on the lower-column side, moves
                    // in while the other two cells must be matchable.
                    if (col > 0) {
                        if (this.canSwapMovable(row, col - 1, row, col) && this.bothMatchable(row + 1, col, thirdRow, col)) {
                            return true;
                        }

                        if (this.canSwapMovable(row + 1, col - 1, row + 1, col) && this.bothMatchable(row, col, thirdRow, col) || this.canSwapMovable(thirdRow, col - 1, thirdRow, col) && this.bothMatchable(row, col, row + 1, col)) {
                            return true;
                        }
                    }

                    // The same three cases from the higher-column side.
                    if (col + 1 < GameConfig.gridSize) {
                        if (this.canSwapMovable(row, col + 1, row, col) && this.bothMatchable(row + 1, col, thirdRow, col)) {
                            return true;
                        }

                        if (this.canSwapMovable(row + 1, col + 1, row + 1, col) && this.bothMatchable(row, col, thirdRow, col) || this.canSwapMovable(thirdRow, col + 1, thirdRow, col) && this.bothMatchable(row, col, row + 1, col)) {
                            return true;
                        }
                    }
                }
            }

            // Same check along the second grid axis
            for(col = 0; col + 2 < GameConfig.gridSize; ++col) {
                // Mirror of the scan above: the window is columns col to col + 2 in one row, and
                // the neighbours come from the rows on either side.
                int thirdCol = col + 2;
                for(row = 0; row < GameConfig.gridRows; ++row) {
                    if (col > 0 && this.canSwapMovable(row, col - 1, row, col) && this.bothMatchable(row, col + 1, row, thirdCol)) {
                        return true;
                    }

                    if (col + 3 < GameConfig.gridSize && this.canSwapMovable(row, col + 3, row, thirdCol) && this.bothMatchable(row, col, row, col + 1)) {
                        return true;
                    }

                    if (row > 0) {
                        if (this.canSwapMovable(row - 1, col, row, col) && this.bothMatchable(row, col + 1, row, thirdCol)) {
                            return true;
                        }

                        if (this.canSwapMovable(row - 1, col + 1, row, col + 1) && this.bothMatchable(row, col, row, thirdCol) || this.canSwapMovable(row - 1, thirdCol, row, thirdCol) && this.bothMatchable(row, col, row, col + 1)) {
                            return true;
                        }
                    }

                    if (row + 1 < GameConfig.gridSize) {
                        if (this.canSwapMovable(row + 1, col, row, col) && this.bothMatchable(row, col + 1, row, thirdCol)) {
                            return true;
                        }

                        if (this.canSwapMovable(row + 1, col + 1, row, col + 1) && this.bothMatchable(row, col, row, thirdCol) || this.canSwapMovable(row + 1, thirdCol, row, thirdCol) && this.bothMatchable(row, col, row, col + 1)) {
                            return true;
                        }
                    }
                }
            }

        }
        // Reached both when the early check fails and when no shape matched.
        return false;
    }

    /**
     * Snapshots the tiles, then tries every adjacent pair: pairs along rows first, then pairs
     * along columns. With checkOnly true it stops at the first pair that makes a match and returns
     * true. With false it runs every pair and always returns false, leaving the result in
     * captured.
     */
    public final boolean resolveSwap(boolean checkOnly) {
        int row;
        int col;
        for(row = 0; row < 8; ++row) {
            for(col = 0; col < 8; ++col) {
                Tile tile = this.board.getTile(row, col);
                // Only swappable tiles give trySwap a gem to move, and only matchable tiles give
                // isMatchAt a colour to count.
                if (GameBoard.isSwappable(tile)) {
                    this.playerPieces[row][col] = tile.occupant;
                }

                if (GameBoard.isMatchable(tile)) {
                    this.opponentPieces[row][col] = tile.occupant;
                }

                // marked is reset here, so flags from an earlier pass never carry over.
                this.marked[row][col] = false;
            }
        }

        for(row = 1; row < GameConfig.gridRows; ++row) {
            for(col = 0; col < GameConfig.gridSize; ++col) {
                if (this.trySwap(row - 1, col, row, col)) {
                    if (checkOnly) {
                        // The snapshots are cleared before the early return too; otherwise the
                        // next pass would see old gems in cells it doesn't fill.
                        this.clearSnapshots();
                        return true;
                    }
                }
            }
        }

        for(row = 0; row < GameConfig.gridRows; ++row) {
            for(col = 1; col < 8; ++col) {
                if (this.trySwap(row, col - 1, row, col)) {
                    if (checkOnly) {
                        this.clearSnapshots();
                        return true;
                    }
                }
            }
        }

        if (!checkOnly) {
            // Collects the occupants of all marked cells in row order, one entry per marked cell.
            this.captured.clear();

            for(row = 0; row < GameConfig.gridRows; ++row) {
                for(col = 0; col < GameConfig.gridSize; ++col) {
                    if (this.marked[row][col]) {
                        this.captured.add(this.board.getTile(row, col).occupant);
                    }
                }
            }
        }

        this.clearSnapshots();
        return false;
    }

    /**
     * Runs the same search as resolveSwap(true), but the snapshots come from the given layout
     * instead of the tiles. A gem goes to playerPieces only on a static tile and only if it is
     * active, and to opponentPieces only on a moving tile and only if EffectHelper.isUsable
     * accepts it. grid must cover gridRows by gridSize. Returns true at the first pair that marks
     * a cell, and marked keeps that pair's flags.
     */
    public boolean applyGrid(Gem[][] grid) {
        int row = 0;

        int col;
        while(true) {
            if (row >= GameConfig.gridRows) {
                break;
            }

            for(col = 0; col < GameConfig.gridSize; ++col) {
                Tile tile = this.board.getTile(row, col);

                if (tile.isStatic() && grid[row][col] != null && grid[row][col].isActive()) {
                    this.playerPieces[row][col] = grid[row][col];
                }

                if (tile.isMoving() && EffectHelper.isUsable(grid[row][col])) {
                    this.opponentPieces[row][col] = grid[row][col];
                }

                this.marked[row][col] = false;
            }

            ++row;
        }

        for(row = 1; row < GameConfig.gridRows; ++row) {
            for(col = 0; col < GameConfig.gridSize; ++col) {
                if (this.trySwap(row - 1, col, row, col)) {
                    clearSnapshots();
                    return true;
                }
            }
        }

        for(row = 0; row < 8; ++row) {
            for(col = 1; col < 8; ++col) {
                if (this.trySwap(row, col - 1, row, col)) {
                    clearSnapshots();
                    return true;
                }
            }
        }

        clearSnapshots();
        return false;
    }

    /**
     * Needs a gem in playerPieces on both cells and rules.canMove to allow the pair. Returns true
     * when either cell is marked, including flags set by an earlier pair in the same pass.
     */
    public final boolean trySwap(int row1, int col1, int row2, int col2) {
        if (this.playerPieces[row1][col1] != null && this.playerPieces[row2][col2] != null) {
            if (!this.rules.canMove(row1, col1, row2, col2)) {
                return false;
            } else {
                int kind1 = this.playerPieces[row1][col1].kind;
                int kind2 = this.playerPieces[row2][col2].kind;
                // A pair that EffectHelper does not treat as compatible is decided by a real match
                // test on the snapshot.
                if (!EffectHelper.isCompatiblePair(this.playerPieces[row1][col1], this.playerPieces[row2][col2])) {
                    // Swap tentatively, test both cells for a match, then swap back
                    Gem swapTmp = this.opponentPieces[row1][col1];
                    this.opponentPieces[row1][col1] = this.opponentPieces[row2][col2];
                    this.opponentPieces[row2][col2] = swapTmp;
                    // A match at the first cell is made by the gem that came from the second cell,
                    // so the second cell is marked; the same holds the other way below.
                    if (this.isMatchAt(row1, col1)) {
                        this.marked[row2][col2] = true;
                    }

                    if (this.isMatchAt(row2, col2)) {
                        this.marked[row1][col1] = true;
                    }

                    // Swapping back restores the snapshot, so later pairs are tested against the
                    // original layout.
                    swapTmp = this.opponentPieces[row1][col1];
                    this.opponentPieces[row1][col1] = this.opponentPieces[row2][col2];
                    this.opponentPieces[row2][col2] = swapTmp;
                } else if (kind1 != 4 && kind2 != 4) {
                    this.marked[row1][col1] = true;
                    this.marked[row2][col2] = true;
                } else {
                    if (kind1 == 4) {
                        this.marked[row1][col1] = true;
                    }

                    if (kind2 == 4) {
                        this.marked[row2][col2] = true;
                    }
                }

                return this.marked[row1][col1] || this.marked[row2][col2];
            }
        } else {
            return false;
        }
    }
}
