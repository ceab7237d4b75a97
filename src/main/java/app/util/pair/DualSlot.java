/*
 * Holds two ListNode-typed references, first and second, with no behaviour of its own.
 */
package app.util.pair;

import app.pool2.ListNode;

public class DualSlot<T extends ListNode> {
    public T first;
    public T second;
}
