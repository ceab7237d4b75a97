package app.ui.util;

/**
 * A callback without arguments.
 */
public interface Action
{
    /**
     * Invoked when the callback is called.
     */
    public void run ();
}
