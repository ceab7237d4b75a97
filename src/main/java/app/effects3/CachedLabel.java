/*
 * Defers label text so labels sharing a cache key are drawn together later. draw only captures
 * color, parent alpha, batch transform and position and marks the label dirty. The static
 * drawCached then draws each dirty label of a key with that captured state under the effectCache
 * shader. Labels join the static per-key list when given a stage and leave it when the stage
 * becomes null, and evict drops a whole key. The first label constructed replaces the map and sets
 * cacheReady, which drawCached and evict check.
 */
package app.effects3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import app.game.core.GameApp;

import java.util.HashMap;
import java.util.Map;

public class CachedLabel extends Label {
    /**
     * For each cache key, the labels currently on a stage, in the order they were added.
     * drawCached walks them in this order.
     */
    public static Map<String, Array<CachedLabel>> labelsByKey = new HashMap<>();
    public static boolean cacheReady = false;
    public static Matrix4 savedTransform = new Matrix4();
    /**
     * When true, drawCached applies only the first label's captured transform and reuses it for
     * the rest of the key.
     */
    public static boolean useSharedMatrix = false;
    public float alpha;
    public Color tint = new Color();
    public String cacheKey;
    /**
     * Set by draw and cleared by drawCached, so each captured draw produces at most one real draw.
     */
    public boolean dirty;
    public Matrix4 transform;
    public float savedX;
    public float savedY;

    public CachedLabel(CharSequence text, BitmapFont font, Color color, String cacheKey) {
        super(text, new Label.LabelStyle(font, color));
        this.transform = new Matrix4().idt();
        this.cacheKey = cacheKey;
        if (!cacheReady) {
            labelsByKey = new HashMap<>();
            cacheReady = true;
        }
    }

    // Draws every label registered under the key, using the state each one captured in draw.
    public static void drawCached(Batch batch, float parentAlpha, String key) {
        // An unknown key or an empty list does nothing, not even a shader change.
        if (cacheReady && labelsByKey.get(key) != null && labelsByKey.get(key).size > 0) {
            batch.setShader(GameApp.instance.effectCache);
            savedTransform.set(batch.getTransformMatrix());
            Batch spriteBatch = batch;
            // The game only switches the destination factor (GL_ONE for additive, else
            // GL_ONE_MINUS_SRC_ALPHA), so that factor is the blending mode to put back.
            int savedBlendingMode = spriteBatch.getBlendDstFunc();
            boolean appliedTransform = false;
            for (int i = 0; i < labelsByKey.get(key).size; i++) {
                CachedLabel label = labelsByKey.get(key).get(i);
                if (!useSharedMatrix || !appliedTransform) {
                    ((SpriteBatch) batch).setTransformMatrix(label.transform);
                    appliedTransform = true;
                }
                // The packed float holds the whole batch color, not only alpha. It is put back
                // after each label.
                float oldAlpha = batch.getPackedColor();
                Color tmp = label.tint;
                // Scales the tint alpha in place. draw resets tint from the actor color each time
                // it records state.
                tmp.a *= label.alpha;
                batch.setColor(tmp);
                float oldX = label.getX();
                float oldY = label.getY();
                // Draws at the position captured in draw, then restores the live position the
                // actor had before the call.
                label.setPosition(label.savedX, label.savedY);
                if (label.dirty) {
                    label.drawSuper(batch, label.alpha);
                    label.dirty = false;
                }
                label.setPosition(oldX, oldY);
                batch.setPackedColor(oldAlpha);
            }
            // Undoes the blend mode, matrix and shader changes made above, in reverse order.
            spriteBatch.setBlendFunction(spriteBatch.getBlendSrcFunc(), savedBlendingMode);
            batch.setTransformMatrix(savedTransform);
            batch.setShader(null);
        }
    }

    /**
     * Clears the list and then removes the key. Labels still on a stage stay out of the cache
     * until setStage runs again, which creates a fresh list for the key.
     */
    public static void evict(String key) {
        if (cacheReady && labelsByKey.containsKey(key)) {
            labelsByKey.get(key).clear();
            labelsByKey.remove(key);
        }
    }

    // Only records the draw state; the text is drawn later by drawCached.
    @Override
    public void draw(Batch batch, float parentAlpha) {
        this.tint.set(getColor());
        this.alpha = parentAlpha;
        // Copying the batch transform at record time lets drawCached draw the label inside the
        // same group transforms it had when recorded.
        this.transform.set(batch.getTransformMatrix());
        this.savedX = getX();
        this.savedY = getY();
        this.dirty = true;
    }

    @Override
    public void setStage(Stage stage) {
        super.setStage(stage);
        if (labelsByKey == null) {
            return;
        }
        // Creates the key's list on first use, even when the stage is being set to null, so the
        // get calls below never return null.
        if (labelsByKey.get(this.cacheKey) == null) {
            labelsByKey.put(this.cacheKey, new Array<>());
        }
        if (stage != null) {
            labelsByKey.get(this.cacheKey).add(this);
        } else {
            // Identity matching removes this exact instance, not merely an equal label.
            labelsByKey.get(this.cacheKey).removeValue(this, true);
        }
    }

    /**
     * Gives the static drawCached access to Label's real drawing, because this class's draw only
     * records state.
     */
    private void drawSuper(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
