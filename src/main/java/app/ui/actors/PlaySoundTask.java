/*
 * A stateless Runnable, shared through one static instance, that plays sound 81 each time it runs.
 */
package app.ui.actors;

import app.game.state.SoundEffects;

public final class PlaySoundTask implements Runnable {

    public static final PlaySoundTask INSTANCE = new PlaySoundTask();

    @Override   
    public final void run() {
        SoundEffects.playSound(81);
    }
}
