/*
 * Tracks, for each of eight board columns, which cells hold a falling gem. refreshColumn walks the
 * column's cells, takes a pooled CellItem for each falling occupant and frees the items whose gem
 * stopped falling. clearColumn then rebuilds the doubly linked cache list from the non-null slots
 * in index order. refreshColumn leaves the list alone, so the list can still link freed items
 * until clearColumn runs.
 */
package app.board;

import app.board.view.Tile;
import app.effects.GameBoard;
import app.game.core.GameConfig;
import app.gem.effects.Gem;
import app.pool2.ListNode;
import app.util.pair.DualSlot;
import com.badlogic.gdx.utils.Pools;

public class CellGrid {

    /**
     * Always eight columns, whatever the GameConfig sizes are.
     */
    public final Column[] columns = new Column[8];

    public CellGrid(GameBoard board) {
        for (int i = 0; i < 8; i++) {
            this.columns[i] = new Column(board, i);
        }
    }

    /**
     * Pooled list node that carries a gem and its board; reset clears every field it adds.
     */
    public static class CellItem extends ListNode {
        public Gem gem;
        public float velocity;
        public float delay;
        public GameBoard board;

        public CellItem() {
        }

        @Override
        public void reset() {
            super.reset();
            this.gem = null;
            this.velocity = 0.0F;
            this.delay = 0.0F;
            this.board = null;
        }
    }

    public class Column {
        public final CellItem[] cells;
        public final DualSlot<CellItem> cache;
        public final GameBoard board;
        public final int column;
        /**
         * The same slot array, list and column index under the names the board's frame loop
         * reads.
         */
        public final CellItem[] slots;
        public final DualSlot<CellItem> fallQueue;
        public final int index;

        public Column(GameBoard board, int column) {
            // Twice gridSize slots: refreshColumn fills the indexes below gridSize, and
            // clearColumn reads the first eight.
            this.cells = new CellItem[GameConfig.gridSize * 2];
            this.cache = new DualSlot<>();
            this.board = board;
            this.column = column;
            this.slots = this.cells;
            this.fallQueue = this.cache;
            this.index = column;
        }

        public final Tile tileAt(int row) {
            return cellAt(row);
        }

        /** Drops the items whose cell stopped falling (refreshColumn), as ActorPushAction calls it. */
        public final void prune() {
            refreshColumn();
        }

        /** Relinks the occupied cells in index order (clearColumn), as ActorPushAction calls it. */
        public final void sort() {
            clearColumn();
        }

        /**
         * Same as prune: refreshes the falling items.
         */
        public final void prepare() {
            refreshColumn();
        }

        /**
         * Same as sort: relinks the cache list.
         */
        public final void rebuildQueue() {
            clearColumn();
        }

        /**
         * Passes this column's index first and the argument second to board.getTile.
         */
        public final Tile cellAt(int column) {
            return this.board.getTile(this.column, column);
        }

        // relinks the occupied cells into the cache list
        public final void clearColumn() {
            this.cache.first = null;
            this.cache.second = null;

            // Appends at the tail so the list keeps slot order; first and second act as head and
            // tail.
            for(int i = 0; i < 8; ++i) {
                if (this.cells[i] != null) {
                    DualSlot<CellItem> list = this.cache;
                    CellItem item = this.cells[i];
                    CellItem tail = list.second;
                    item.next = null;
                    item.prev = tail;
                    list.second = item;
                    if (tail == null) {
                        list.first = item;
                    } else {
                        tail.next = item;
                    }
                }
            }

        }

        public final void refreshColumn() {
            int index = 0;

            for(int size = GameConfig.gridSize; index < size; ++index) {
                Gem gem = this.cellAt(index).occupant;
                if (gem != null && gem.isFalling()) {
                    if (this.cells[index] == null) {
                        // The pool keeps at most 100 freed items.
                        this.cells[index] = Pools.get(CellItem.class, 100).obtain();
                    }

                    CellItem item = this.cells[index];
                    item.gem = gem;
                    item.board = this.board;
                } else if (this.cells[index] != null) {
                    // Returns the item to the pool once its gem is gone or no longer falling.
                    Pools.free(this.cells[index]);
                    this.cells[index] = null;
                }
            }

        }
    }
}
