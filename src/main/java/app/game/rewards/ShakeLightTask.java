/*
 * Shared runnable that plays sound 21 with 1.1; StarChestStep runs it for the left star's flash.
 */
package app.game.rewards;

import app.game.state.SoundEffects;

public final class ShakeLightTask
implements Runnable {
    public static final ShakeLightTask INSTANCE = new ShakeLightTask();

    @Override
    public final void run() {
        SoundEffects.playSoundAtVolume(21, 1.1f);
    }
}
