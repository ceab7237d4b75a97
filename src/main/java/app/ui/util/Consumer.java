/*
 * Callback that takes one value and returns nothing.
 */
package app.ui.util;

public interface Consumer<T>
{
    public void accept (T t);
}
