/*
 * Base class for linked-list nodes that a libGDX Pool can reuse; reset clears both links when a
 * node is freed.
 */
package app.pool2;

import com.badlogic.gdx.utils.Pool;

public abstract class ListNode implements Pool.Poolable {
    public ListNode next;

    public ListNode prev;

    @Override
    public void reset() {
        next = prev = null;
    }
}
