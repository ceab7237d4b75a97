/*
 * Holds the board, its rules and a doubly linked list of pooled nodes. reset unlinks the head node
 * by node, moving first forward, clearing the new head's prev, and clearing second once the list
 * is empty; it then frees each node to its pool.
 */
package app.board;

import app.board.view.TileGrid;
import app.board2.WallGrid;
import app.pool2.ListNode;
import app.util.pair.DualSlot;
import com.badlogic.gdx.utils.Pools;

public class EffectQueue {
    public final TileGrid board;
    public final WallGrid rules;
    public final DualSlot pendingEffects;

    public EffectQueue(TileGrid board, WallGrid rules) {
        this.pendingEffects = new DualSlot<>();
        this.board = board;
        this.rules = rules;
    }

    public void reset() {
        while (true) {
            DualSlot queue = this.pendingEffects;
            ListNode node = queue.first;
            if (node == null) {
                return;
            }

            ListNode next = node.next;
            queue.first = next;
            if (next != null) {
                next.prev = null;
            } else {
                queue.second = null;
            }

            Pools.free(node);
        }
    }

    /**
     * An inner class, so each request belongs to an EffectQueue instance; it carries two
     * coordinate pairs and an undo flag.
     */
    public class SwapRequest extends ListNode {
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;
        public boolean undo;

        public SwapRequest() {
        }
    }
}
