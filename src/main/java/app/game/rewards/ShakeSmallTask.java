/*
 * Shared runnable that plays sound 21 with 1.3; StarChestStep runs it for the middle star's flash.
 */
package app.game.rewards;

import app.game.state.SoundEffects;

public final class ShakeSmallTask
implements Runnable {
    public static final ShakeSmallTask INSTANCE = new ShakeSmallTask();

    @Override
    public final void run() {
        SoundEffects.playSoundAtVolume(21, 1.3f);
    }
}
