/*
 * Plays a sound once and then applies the stored volume to that playback only, through the
 * instance id returned by play().
 */
package app.game.state;

import com.badlogic.gdx.audio.Sound;

public final class SoundPlayTask implements Runnable {
    public final Sound sound;
    public final float volume;

    @Override
    public final void run() {
        this.sound.setVolume(this.sound.play(), this.volume);
    }

    public SoundPlayTask(Sound soundObj, float vol) {
        this.sound = soundObj;
        this.volume = vol;
    }
}
