/*
 * Callback that takes two values and returns nothing.
 */
package app.ui.util;

public interface BiConsumer<T1,T2>
{
    public void accept (T1 o1, T2 o2);
}
