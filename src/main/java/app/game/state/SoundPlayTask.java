package app.game.state;

import d.b.a.n.b;

public final class SoundPlayTask implements Runnable {
    public final b sound;
    public final float volume;

    @Override
    public final void run() {
        // Plays the sound, then passes the value returned by play() together with the stored
        // volume to F.
        this.sound.F(this.sound.play(), this.volume);
    }

    public SoundPlayTask(b soundObj, float vol) {
        this.sound = soundObj;
        this.volume = vol;
    }
}
