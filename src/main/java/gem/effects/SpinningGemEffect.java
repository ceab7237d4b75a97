/*
 * Draws a coloured gem and then the shared fire animation over a gem-size square, with the
 * animation timed by this effect's own clock. loadAssets must run first to set the gem region and
 * the animation. reset clears both the clock and the animation so that a pooled instance starts
 * again from zero.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.core.GameConfig;
import app.game.state.GameSession;
import effects.render.EffectHelper;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;

public class SpinningGemEffect extends GemEffect {
    public Animation<TextureRegion> animation;
    /**
     * Seconds since loadAssets or reset, used to pick the fire key frame.
     */
    public float elapsed;

    @Override
    public void render(Batch batch) {
        super.render(batch);
        // The clock moves after the gem is drawn and before the frame lookup, so the first fire
        // frame is chosen at one frame delta.
        elapsed += ((AndroidGraphics) Gdx.graphics).getDeltaTime();
        // One sixtieth of the gem size, so width*60 is gemSize: 60 gives 1 and 60.
        float width = 1f * GameConfig.gemSize / 60;
        // Fire frames go after the gem, covering a full gem-size square.
        drawRegion(batch, animation.getKeyFrame(elapsed), 0, 0, width*60, width*60);
    }

    @Override
    public void loadAssets() {
        String regionName = new StringBuilder("gem").append(AtlasLoader.getResolutionSuffix()).toString();
        setRegion(GameSession.inGameAtlas.findRegion(regionName, actor.color));
        animation = EffectHelper.fireFrames;
    }

    @Override
    public void reset() {
        super.reset();
        animation = null;
        elapsed = 0;
    }
}
