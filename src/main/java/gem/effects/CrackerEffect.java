/*
 * Draws a coloured gem, then a fixed cracker overlay, then a smoke animation near its top left, in
 * that order.
 */
package gem.effects;

import app.game.state.GameSession;
import effects.render.EffectHelper;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.Gdx;

public class CrackerEffect extends BaseGemEffect {
    public Animation<TextureRegion> animation;
    public TextureRegion region2;
    public float elapsed;
    /**
     * Set on each render to the cracker overlay's rectangle: x 7, y 10, width 44, height 33 in
     * actor units.
     */
    public Rectangle bounds = new Rectangle();


    @Override
    public void render(Batch batch) {
        super.render(batch);

        elapsed += ((AndroidGraphics) Gdx.graphics).getDeltaTime();

        bounds.x = 7f;
        bounds.y = 10f;
        bounds.width = 44f;
        bounds.height = 33f;

        drawRegion(batch, region2, 7f, 10f, 44f, 33f);

        // The smoke is 15 by 15 and keyed by the time since loadAssets or reset.
        drawRegion(batch, animation.getKeyFrame(elapsed), 1f, 26f, 15f, 15f);
    }

    @Override
    public void loadAssets() {
        // super.loadAssets sets the gem region first; region2 is looked up with no resolution
        // suffix.
        super.loadAssets();
        region2 = GameSession.inGameAtlas.findRegion("cracker");
        animation = EffectHelper.smokeFrames;
    }

    @Override
    public void reset() {
        super.reset();
        region2 = null;
        animation = null;
        elapsed = 0;
    }
}
