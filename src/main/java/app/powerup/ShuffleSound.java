/*
 * Singleton task that plays the shuffle sound once the board has started shuffling.
 */
package app.powerup;

import app.game.state.SoundEffects;

public final class ShuffleSound implements Runnable {
    public static final ShuffleSound INSTANCE = new ShuffleSound();

    @Override
    public final void run() {
        SoundEffects.playSound(40);
    }
}
