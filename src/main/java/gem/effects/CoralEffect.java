/*
 * Draws a coral sprite that can cross-fade into a new region, with a dust animation over it that
 * bursts outward once the coral is hidden. render draws the base region, blends in overlayRegion
 * while it is set, and then draws dust frames that grow with timer after visible turns false.
 * loadAssets picks the sprite from the slot's kind and variant and clears any fade in progress.
 * reset puts every field back to its start value so that a pooled instance is fresh.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.core.GameConfig;
import app.game.state.GameSession;
import app.game.core.board.gem.slot.CoralSlot;
import effects.render.EffectHelper;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.Gdx;

public class CoralEffect extends SpriteEffect {
    /**
     * Setting this false starts the dust burst, and timer then counts the seconds since that
     * moment.
     */
    public boolean visible = true;
    public float timer = 0;

    public float offsetX = 0;
    public float offsetY = 0;

    @Override
    public void render(Batch batch) {

        float x = (GameConfig.gemSize - actor.getWidth())/2;
        // cross-fade from the current region to the overlay region
        if (overlayRegion != null) {
            // With fade 0.5 and elapsed 0.25 the overlay is drawn at alpha 0.5; once alpha reaches
            // 1 the overlay becomes the base region.
            float alpha = Math.min(elapsed / fade, 1);

            drawTinted(batch, region, x, 0, actor.getWidth(), actor.getHeight(), 1);
            drawTinted(batch, overlayRegion, x, 0, actor.getWidth(), actor.getHeight(), alpha);

            // Time is added after drawing, so the first frame of a fade shows the overlay at alpha
            // 0.
            elapsed += ((AndroidGraphics) Gdx.graphics).getDeltaTime();
            if (alpha >= 1) {
                elapsed = 0;
                region = overlayRegion;
                overlayRegion = null;
            }
        } else {
            drawTinted(batch, region, x, 0, actor.getWidth(), actor.getHeight(), 1);
        }

        x = (GameConfig.gemSize - actor.getWidth())/2;

        // While visible, dust is drawn still at timer 0; once hidden it keeps playing until timer
        // exceeds 0.1 at the start of a frame.
        if (visible || timer <= 0.1f) {
            if (!visible) {
                timer += ((AndroidGraphics) Gdx.graphics).getDeltaTime();

                // At timer 0.1, offsetX is 2 and offsetY is 1, so the dust moves 2.5 left and 1.5
                // down and grows 5 wider and 3 taller.
                offsetX = 20*timer;
                offsetY = 10*timer;
            }
            DrawUtils.drawRegion(batch, actor,
                    EffectHelper.dustFrames.getKeyFrame(timer),
                    x - offsetX - offsetY/2, -offsetX + offsetY/2,
                    actor.getWidth() + 2*offsetX + offsetY, actor.getHeight() + 2*offsetX - offsetY);
        }
    }

    @Override
    public void loadAssets() {
        // Kind 1 uses coral_v2 at index variant; any other kind uses the single coral_v1 region.
        if (getCoralData().kind == 1) {
            region = GameSession.inGameAtlas.findRegion(AtlasLoader.getSuffixedName("coral_v2"), getCoralData().variant);
            overlayRegion = null;
            elapsed = 0f;
            fade = 0f;
        } else {
            region = GameSession.inGameAtlas.findRegion(AtlasLoader.getSuffixedName("coral_v1"));
            overlayRegion = null;
            elapsed = 0f;
            fade = 0f;
        }
    }

    /**
     * The effect must belong to a gem whose component is a CoralSlot, or the cast throws
     * ClassCastException.
     */
    public final CoralSlot getCoralData() {
        return (CoralSlot) actor.component;
    }

    @Override
    public void reset() {
        super.reset();
        region = null;
        overlayRegion = null;
        elapsed = 0;
        fade = 0;
        visible = true;
        timer = 0;
        offsetX = 0;
        offsetY = 0;
    }
}
