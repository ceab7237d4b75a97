/*
 * Holds the int constant ZERO, set to 0 in a static initializer.
 */
package app.effects3;

public class Defaults {
    public static final int ZERO;

    static {
        ZERO = 0;
    }
}
