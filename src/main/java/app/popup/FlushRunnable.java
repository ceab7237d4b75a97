/*
 * Shared stateless action that calls loadAssets on the current GameScreen instance; that instance
 * must be set.
 */
package app.popup;

import app.game.level.GameScreen;

public final class FlushRunnable implements Runnable {
    public static final FlushRunnable INSTANCE = new FlushRunnable();

    @Override
    public final void run() {
        GameScreen curr = GameScreen.instance;
        curr.loadAssets();
    }
}
