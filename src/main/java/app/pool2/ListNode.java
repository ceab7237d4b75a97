package app.pool2;

import d.b.a.v.x;

public abstract class ListNode implements x.a {
    public ListNode next;

    public ListNode prev;

    /**
     * Clears both links so a reused node keeps no old neighbours.
     */
    @Override
    public void reset() {
        next = prev = null;
    }
}
