/*
 * A shared Runnable whose run only reads Defaults.ZERO into a local, so running it changes nothing
 * observable.
 */
package app.effects3;

public final class IdleRunnable implements Runnable {

    public static final IdleRunnable instance;

    static {
        instance = new IdleRunnable();
    }

    @Override
    public final void run() {
        int zero = Defaults.ZERO;
    }
}
