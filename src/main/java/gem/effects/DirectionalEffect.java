/*
 * Shows a still frame of the shared ember animation and, after start, plays the animation once
 * forward or backward before stopping. render advances elapsed, sets the current key frame as the
 * region and then draws through GemEffect. The play mode is put on the shared animation only for
 * the key-frame lookup and is then set back to NORMAL.
 */
package gem.effects;

import app.game.state.SoundEffects;
import effects.render.EffectHelper;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;

public class DirectionalEffect extends GemEffect {
    /** Elapsed time */
    public float elapsed;

    public boolean playing = false;
    public Animation.PlayMode playMode;

    @Override
    public void render(Batch batch) {
        if (playing) {
            elapsed += ((AndroidGraphics) Gdx.graphics).getDeltaTime();
            Animation<TextureRegion> animation = EffectHelper.emberFrames;
            animation.setPlayMode(playMode);
            setRegion(animation.getKeyFrame(elapsed));
            // Set back so that other users of the shared emberFrames see the normal mode.
            EffectHelper.emberFrames.setPlayMode(Animation.PlayMode.NORMAL);
            // Once the duration has passed, playback ends and the region stays on the last frame
            // chosen.
            if (elapsed >= EffectHelper.emberFrames.getAnimationDuration()) {
                playing = false;
                elapsed = 0f;
            }
        }
        super.render(batch);
    }

    @Override
    public void loadAssets() {
        playMode = Animation.PlayMode.NORMAL;
        setRegion(EffectHelper.emberFrames.getKeyFrame(0));
    }

    public void start(boolean forward) {
        elapsed = 0f;
        // Backward play uses REVERSED, going from the last frame to the first.
        playMode = forward ? Animation.PlayMode.NORMAL : Animation.PlayMode.REVERSED;
        playing = true;
        if (forward) {
            // Sound 83 plays only when playback starts forward.
            SoundEffects.playSound(83);
        }
    }

    @Override
    public void reset() {
        super.reset();
        playing = false;
        elapsed = 0f;
    }
}
