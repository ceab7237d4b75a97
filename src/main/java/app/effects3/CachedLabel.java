package app.effects3;

import com.badlogic.gdx.math.Matrix4;

import d.b.a.q.q.b;
import app.game.core.GameApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Labels sharing a cacheKey are collected in a static registry and drawn together by drawCached.
 */
public class CachedLabel extends d.b.a.u.a.l.g_2 {
    /**
     * Shared by every instance; the first constructor call replaces it with an empty map.
     */
    public static Map<String, d.b.a.v.a<CachedLabel>> labelsByKey = new HashMap<>();
    public static boolean cacheReady = false;
    public static Matrix4 savedTransform = new Matrix4();
    public static boolean useSharedMatrix = false;
    public float alpha;
    public d.b.a.q.a tint = new d.b.a.q.a();
    public String cacheKey;
    public boolean dirty;
    public Matrix4 transform;
    public float savedX;
    public float savedY;

    public CachedLabel(CharSequence text, d.b.a.q.q.c_2 font, d.b.a.q.a color, String cacheKey) {
        super(text, new d.b.a.u.a.l.g_2.a(font, color));
        this.transform = new Matrix4().a();
        this.cacheKey = cacheKey;
        // Only the first constructed label resets the map, so later labels keep existing
        // registrations.
        if (!cacheReady) {
            labelsByKey = new HashMap<>();
            cacheReady = true;
        }
    }

    // Draws every label registered under the key, using the state each one captured in draw.
    public static void drawCached(b batch, float parentAlpha, String key) {
        // Does nothing for an unknown key or one with no registered labels.
        if (cacheReady && labelsByKey.get(key) != null && labelsByKey.get(key).b > 0) {
            batch.h(GameApp.instance.effectCache);
            // Saved so the batch matrix can be put back after each label's own transform.
            savedTransform.c(batch.m());
            d.b.a.q.q.q spriteBatch = (d.b.a.q.q.q) batch;
            int savedBlendingMode = spriteBatch.x();
            boolean appliedTransform = false;
            for (int i = 0; i < labelsByKey.get(key).b; i++) {
                CachedLabel label = labelsByKey.get(key).get(i);
                // With useSharedMatrix set, only the first label's matrix is applied to the batch.
                if (!useSharedMatrix || !appliedTransform) {
                    ((d.b.a.q.q.p) batch).I(label.transform);
                    appliedTransform = true;
                }
                float oldAlpha = batch.D();
                d.b.a.q.a tmp = label.tint;
                // Scales the stored tint in place; draw refreshes it from the actor color on the
                // next frame.
                tmp.d_4 *= label.alpha;
                batch.l(tmp);
                float oldX = label.getX();
                float oldY = label.getY();
                // Draws at the position captured in draw, then puts back the current one.
                label.setPosition(label.savedX, label.savedY);
                // Each recorded draw is rendered once; the next draw sets dirty again.
                if (label.dirty) {
                    label.drawSuper(batch, label.alpha);
                    label.dirty = false;
                }
                label.setPosition(oldX, oldY);
                batch.C(oldAlpha);
            }
            // Undoes the blend mode, matrix and batch.h changes made above, in reverse order.
            spriteBatch.p(savedBlendingMode);
            batch.I(savedTransform);
            batch.h(null);
        }
    }

    /**
     * Drops the key's list; labels attached to a stage later recreate it through setStage.
     */
    public static void evict(String key) {
        if (cacheReady && labelsByKey.containsKey(key)) {
            labelsByKey.get(key).clear();
            labelsByKey.remove(key);
        }
    }

    // Only records the draw state; the text is drawn later by drawCached.
    @Override
    public void draw(b batch, float parentAlpha) {
        this.tint.g(getColor());
        this.alpha = parentAlpha;
        this.transform.c(batch.m());
        this.savedX = getX();
        this.savedY = getY();
        this.dirty = true;
    }

    @Override
    public void setStage(d.b.a.u.a.i stage) {
        super.setStage(stage);
        // Skips registration if the map has been set to null.
        if (labelsByKey == null) {
            return;
        }
        if (labelsByKey.get(this.cacheKey) == null) {
            labelsByKey.put(this.cacheKey, new d.b.a.v.a<>());
        }
        // Registration follows stage membership: added when attached, removed when detached.
        if (stage != null) {
            labelsByKey.get(this.cacheKey).b(this);
        } else {
            labelsByKey.get(this.cacheKey).s(this, true);
        }
    }

    private void drawSuper(b batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
