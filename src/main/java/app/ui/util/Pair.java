/*
 * Holds two values in final fields set once by the constructor.
 */
package app.ui.util;

public class Pair<X,Y>
{
    public final X first;
    public final Y second;

    public Pair (X x, Y y)
    {
        this.first = x;
        this.second = y;
    }
}
