/*
 * Steps along one grid axis from the current cell to find the next tile that is open and has
 * state, within a caller-given limit and the grid bounds. hasReachable answers whether such a tile
 * exists without moving, while next moves row and column onto it and remembers it as lastTile.
 * lastTile then decides whether a following bonus tile is skipped. Walkers are poolable; reset
 * clears lastTile and direction.
 */
package app.board.view;

import com.badlogic.gdx.utils.Pool;
import app.effects.GameBoard;
import app.game.core.Layout;
import game.effects.actions.BoardEffects;

public class DirectionWalker implements Pool.Poolable {

    /**
     * The last tile next() returned; it decides whether the next candidate is skipped, and reset()
     * clears it.
     */
    public Tile lastTile;
    public Direction direction;
    /**
     * The current position; next() moves it onto the tile it returns, and past the last cell it
     * checked when it returns null.
     */
    public int row;
    public int column;

    /**
     * A tile counts only if the grid reports it open and state or stateFlags is
     * non-zero.
     */
    public static boolean isOpen(int column, int row) {
        // column is the first index into both the grid and tiles, the same x-first order used with
        // getTile below.
        if (!GameBoard.getInstance().grid.isOpen(column, row)) {
            return false;
        }
        Tile tile = GameBoard.getInstance().grid.tiles[column][row];
        return tile.state != 0 || tile.stateFlags != 0;
    }

    /**
     * Looks ahead exactly as next() does, but with local x and y, so row, column and lastTile stay
     * unchanged. rightX is the column limit for both right (maximum) and left (minimum) walks, and
     * bottomY is the row limit for up (maximum) and down (minimum); e.g. column 3 walking left
     * with rightX 1 checks columns 2 and 1, then returns false at 0.
     */
    public boolean hasReachable(int rightX, int bottomY) {
        int x, y;
        switch (this.direction) {
            case up:
                x = this.column;
                y = this.row +1;
                if (y > bottomY) {
                    return false;
                }
                break;
            case down:
                x = this.column;
                y = this.row -1;
                if (y < bottomY) {
                    return false;
                }
                break;
            case right:
                x = this.column +1;
                y = this.row;
                if (x > rightX) {
                    return false;
                }
                break;
            case left:
                x = this.column -1;
                y = this.row;
                if (x < rightX) {
                    return false;
                }
                break;
            default:
                x = 0;
                y = 0;
        }

        // The first cell is checked against the grid too: x must stay below gridRows and y below
        // gridSize.
        if (y > Layout.gridSize-1 || y < 0 || x > Layout.gridRows-1 || x < 0) {
            return false;
        }

        while (true) {
            if (isOpen(x, y)) {
                Tile tile = GameBoard.getInstance().getTile(x, y);
                // A candidate counts unless lastTile exists, both tiles are bonus types and their
                // behaviors are the same kind; so right after a bonus tile was returned, a bonus
                // with a matching behavior is passed over and the walk continues.
                if (this.lastTile == null || !(BoardEffects.isBonusType(this.lastTile) && BoardEffects.isBonusType(tile)) || !PoolableEffect.sameKind(tile.behavior, this.lastTile.behavior)) {
                    return true;
                }
            }

            switch (this.direction) {
                case up:
                    ++y;
                    if (y > bottomY) return false;
                    break;
                case down:
                    --y;
                    if (y < bottomY) return false;
                    break;
                case right:
                    ++x;
                    if (x > rightX) return false;
                    break;
                case left:
                    --x;
                    if (x < rightX) return false;
                    break;
            }

            // Leaving the grid ends the walk with no match, even when the limit was not reached.
            if (y >= Layout.gridSize || x >= Layout.gridRows || y < 0 || x < 0) {
                break;
            }
        }

        return false;
    }

    /**
     * Advances row or column at least once and stops on the first tile that isOpen accepts and the
     * bonus rule allows, storing it in lastTile; e.g. row 2 walking up with bottomY 5 checks rows
     * 3, 4 and 5, then returns null.
     */
    public Tile next(int rightX, int bottomY) {

        switch (this.direction) {
            case up:
                ++this.row;
                if (this.row > bottomY) {
                    return null;
                }
                break;
            case down:
                --this.row;
                if (this.row < bottomY) {
                    return null;
                }
                break;
            case right:
                ++this.column;
                if (this.column > rightX) {
                    return null;
                }
                break;
            case left:
                --this.column;
                if (this.column < rightX) {
                    return null;
                }
        }

        if (this.row > Layout.gridSize - 1 || this.row < 0 || this.column > Layout.gridRows - 1 || this.column < 0) {
            return null;
        }

        while (true) {
            if (isOpen(this.column, this.row)) {
                Tile tile = GameBoard.getInstance().getTile(this.column, this.row);
                if (this.lastTile == null || !(BoardEffects.isBonusType(this.lastTile) && BoardEffects.isBonusType(tile)) || !PoolableEffect.sameKind(tile.behavior, this.lastTile.behavior)) {
                    // Recording the tile here is what lets the next call skip a same-kind bonus
                    // right after it.
                    this.lastTile = tile;
                    return tile;
                }
            }

            switch (this.direction) {
                case up:
                    ++this.row;
                    if (this.row > bottomY) return null;
                    break;
                case down:
                    --this.row;
                    if (this.row < bottomY) return null;
                    break;
                case right:
                    ++this.column;
                    if (this.column > rightX) return null;
                    break;
                case left:
                    --this.column;
                    if (this.column < rightX) return null;
            }

            if (this.row >= Layout.gridSize || this.column >= Layout.gridRows || this.row < 0 || this.column < 0) {
                break;
            }
        }

        return null;
    }

    @Override
    public void reset() {
        this.lastTile = null;
        this.direction = null;
    }

    public enum Direction {
        up,
        down,
        right,
        left;
    }
}
