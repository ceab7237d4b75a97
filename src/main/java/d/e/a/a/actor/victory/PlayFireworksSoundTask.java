/*
 * Plays sound 35 when run; it holds no state, so one static INSTANCE is shared.
 */
package d.e.a.a.actor.victory;

import app.game.state.SoundEffects;

public final class PlayFireworksSoundTask implements Runnable {

    public static final PlayFireworksSoundTask INSTANCE = new PlayFireworksSoundTask();

    @Override
    public final void run() {
        SoundEffects.playSound(35);
    }
}
