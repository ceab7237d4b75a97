package app.ui.listeners;

import app.game.state.SoundEffects;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Plays a sound when the actor is touched: the button sound (16, "button1.mp3") by default, or
 * the given sound id, such as 18 ("locked.mp3") for locked slots.
 */
public class CloseAction extends InputListener {
    public final int soundId;

    public CloseAction() {
        this(16);
    }

    public CloseAction(int soundId) {
        this.soundId = soundId;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != 0) {
            return false;
        }
        SoundEffects.playSound(soundId);
        return true;
    }
}
