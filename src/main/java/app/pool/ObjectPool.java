/*
 * Holds one shared, mutable static list of untyped objects, initially empty.
 */
package app.pool;

import java.util.LinkedList;

public class ObjectPool {
    public static LinkedList<Object> objects = new LinkedList<Object>();

}
