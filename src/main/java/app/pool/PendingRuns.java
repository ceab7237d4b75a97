package app.pool;

import d.b.a.q.s.c_2;

import java.util.LinkedList;

/**
 * Shared static queues of runs that are waiting and runs already completed.
 */
public class PendingRuns {
    public static LinkedList<c_2> pending = new LinkedList<>();
    public static LinkedList<c_2> completed = new LinkedList<>();
}
