/*
 * Shared runnable that posts the conversion tracker's ad-click record to the libGDX render thread,
 * to run before the next frame.
 */
package app.game.core;

import com.badlogic.gdx.Gdx;

import app.game.rewards.ConversionTracker;

public final class ListenerInvoker implements Runnable {
    public static final ListenerInvoker INSTANCE = new ListenerInvoker();

    @Override
    public final void run() {
        Gdx.app.postRunnable(ConversionTracker::trackAdClick);
    }
}
