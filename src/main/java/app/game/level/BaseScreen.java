package app.game.level;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.game.state.EffectManager;
import app.game.state.SoundEffects;
import app.popup.reward.PopupManager;
import app.popup.WoodenPausePopup;
import app.ui.stage.GameActor;
import app.scene.Scene;

/**
 * Base screen class with common stage setup, back-key handling,
 * popup dismissal and the periodic decay of sound play counters.
 */
public abstract class BaseScreen extends Scene {

    /**
     * Dismisses all active popups when the screen is hidden.
     */
    @Override
    public void hide() {
        // Remove all popups from the stage
        PopupManager.getInstance().removeAll();
    }

    /**
     * With no popup open, back pushes the pause popup; a second back then closes it through
     * closeTop() rather than stacking another pause popup.
     */
    @Override
    public void onBackPressed() {
        // Try to close top popup first; if none open, push the pause menu
        if (!PopupManager.getInstance().closeTop()) {
            PopupManager.getInstance().pushPopup(new WoodenPausePopup());
        }
    }

    /**
     * Core render loop: clears the buffers, updates and draws the stage
     * and ticks the periodic decay of sound play counters.
     */
    @Override
    public void render(float f) {
        // Clear the color and depth buffers to black before every frame
        GLES20.glClearColor(0, 0, 0, 1.0f);
        // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT (0x4000 | 0x0100).
        GLES20.glClear(16640);

        // Tick all stage actors/animations and render the scene graph
        stage.act(f);
        stage.draw();

        // Accumulate frame time; every 0.08s the play counters decay
        SoundEffects.volume += f;
        // The reset drops any overshoot, so a tick comes on the first frame past 0.08s. At about
        // 60 fps that is every 5th frame, roughly 0.083s apart.
        if (SoundEffects.volume > 0.08f) {
            // Reset the periodic counter
            SoundEffects.volume = 0.0f;
            // Decrement each positive play counter
            for (int i = 0; i < SoundEffects.playCounts.length; i++) {
                // Counters stop at zero and never go negative. A counter of 3 needs three ticks to
                // clear.
                if (SoundEffects.playCounts[i] > 0) {
                    SoundEffects.playCounts[i]--;
                }
            }
        }

        // Value is read but not used
        int pending = EffectManager.pendingCount;
    }

    /**
     * Called when the window is resized; updates the stage viewport.
     */
    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, false);
    }

    /**
     * Returns the current stage cast to the concrete type.
     */
    @Override
    public GameActor getStage() {
        // The cast holds because setBatch() only ever assigns a GameActor to stage.
        return (GameActor) stage;
    }

    /**
     * Creates the stage with a custom sprite batch and registers
     * a back-key listener on its root group.
     */
    @Override
    public BaseScreen setBatch(Batch batch) {
        // Instantiate the root stage with the provided batch
        Stage s = new GameActor(batch);
        stage = s;

        // Register a back-key listener to handle Android back button
        BackKeyListener backKey = new BackKeyListener();
        // The listener goes on the root group c_4, so back reaches it unless a child actor handles
        // the key first.
        s.getRoot().addListener(backKey);
        return this;
    }

    /**
     * Input listener that treats key codes 4 (back) and 111 (escape) as a back press.
     */
    public class BackKeyListener extends InputListener {
        @Override
        public boolean keyDown(InputEvent ev, int keycode) {
            // Only handle key codes 4 and 111
            if (keycode != 4 && keycode != 111) {
                // Any other key returns false so other listeners still receive it.
                return false;
            }
            // Delegate to the outer class's back-press handler
            BaseScreen.this.onBackPressed();
            // Returning true consumes the key even when the override does nothing, as on the
            // loading screen.
            return true;
        }
    }
}
