package gem.effects;

import app.gem.effects.Gem;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * Base class
 */
public abstract class BaseEffect implements Pool.Poolable {
    /** Gem Actor */
    public Gem actor;

    /** Time the effect has run; TrailEffect starts it again when the tutorial turns the gem. */
    public float age;

    /** Rendering */
    public abstract void render(Batch batch);

    public void drawRegion(Batch batch, TextureRegion region, float x, float y, float width, float height) {
        // Coordinates are relative to actor, which must be set before rendering.
        DrawUtils.drawRegion(batch, actor, region, x, y, width, height);
    }

    public abstract void loadAssets();

    @Override
    public void reset() {
        // Pooled effects must not keep the gem they last drew.
        actor = null;
    }
}
