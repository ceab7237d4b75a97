/*
 * Shared runnable that plays sound 21 with 1.5; StarChestStep runs it for the right star's flash.
 */
package app.game.rewards;

import app.game.state.SoundEffects;

public final class ShakeMediumTask
implements Runnable {
    public static final ShakeMediumTask INSTANCE = new ShakeMediumTask();

    @Override
    public final void run() {
        SoundEffects.playSoundAtVolume(21, 1.5f);
    }
}
