/*
 * Draws two additive halos that pulse and move behind a gem image. On each render, elapsed
 * advances, and tintRegion and glowRegion are drawn with additive blending; their alphas and
 * scales come from sine and cosine waves. Normal blending and the saved colour are then restored,
 * and the main region is drawn centred on the gem size. Subclasses must fill all three regions in
 * loadAssets before render runs.
 */
package gem.effects;

import app.game.core.GameConfig;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.Gdx;

public abstract class DualOrbitEffect extends BaseEffect {
    public TextureRegion region;
    /** Tint region */
    public TextureRegion tintRegion;
    /** Glow Region */
    public TextureRegion glowRegion;
    public float elapsed;

    @Override
    public void render(Batch batch) {
        elapsed += ((AndroidGraphics) Gdx.graphics).getDeltaTime();
        // orbitScale ranges from 0 to about 0.707, so the tint alpha factor ranges from 0.3 to
        // about 0.58, and the glow factor from 0.3 to about 0.65.
        float orbitScale1 = (float) (.5f * Math.sqrt(1 + MathUtils.sin(elapsed * 2)));
        float alphaWave1 = MathUtils.sin(elapsed * 1.5f);
        float orbitScale2 = (float) (.5f * Math.sqrt(1 + MathUtils.cos(elapsed * 2.5f)));
        float alphaWave2 = MathUtils.cos(elapsed * 2.5f);
        float oldColor = batch.getPackedColor();
        float pixmapUnit = GameConfig.gemSize / 60f;

        // 770 and 1 are GL_SRC_ALPHA and GL_ONE, which give additive blending; 770 and 771 later
        // restore normal alpha blending.
        batch.setBlendFunction(770, 1);
        batch.setColor(batch.getColor().r, batch.getColor().g,
                batch.getColor().b, (0.3f + 0.4f * orbitScale1)*batch.getColor().a);
        // The scale argument runs from 0.75 to 1.25 times pixmapUnit as alphaWave1 goes from -1 to
        // 1; the last argument changes by -43 per second of elapsed.
        DrawUtils.drawActorScaled(batch, actor, tintRegion, -5.5f * pixmapUnit, -23 * pixmapUnit, 71 * pixmapUnit, 106 * pixmapUnit,
                (.75f + .5f * .5f * (1 + alphaWave1)) * pixmapUnit, -43 * elapsed);

        // The saved colour is restored before the glow alpha is set, so the tint alpha does not
        // multiply into it.
        batch.setPackedColor(oldColor);
        batch.setColor(batch.getColor().r, batch.getColor().g,
                batch.getColor().b, (0.3f + 0.5f * orbitScale2)*batch.getColor().a);
        DrawUtils.drawActorScaled(batch, actor, glowRegion, -23 * pixmapUnit, -5.5f * pixmapUnit, 106 * pixmapUnit, 71 * pixmapUnit,
                (.75f + .5f * .5f * (1 + alphaWave2)) * pixmapUnit, 32 * elapsed);

        batch.setBlendFunction(770, 771);
        batch.setPackedColor(oldColor);

        // These offsets centre the actor-sized image in a gem-size square.
        float x = (GameConfig.gemSize - actor.getWidth())/2;
        float y = (GameConfig.gemSize - actor.getHeight())/2;
        drawRegion(batch, region, x, y, actor.getWidth(), actor.getHeight());
    }

    @Override
    public void reset() {
        actor = null;
        region = null;
        tintRegion = null;
        glowRegion = null;
        elapsed = 0;
    }
}
