/*
 * Draws one atlas region at the actor's size and is the base for most gem overlays here. setRegion
 * stores the region with its pixel size and centred offsets, and render draws it. By default,
 * loadAssets picks the gem region for the actor's colour.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.core.GameConfig;
import app.game.state.GameSession;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GemEffect extends BaseEffect {
    public TextureRegion region;
    public float regionWidth;
    public float regionHeight;
    public float x;
    public float y;

    @Override
    public void render(Batch batch) {
        // Centred on the gem size and bottom-aligned; this replaces the offsets setRegion
        // computed.
        x = (GameConfig.gemSize - actor.getWidth())/2;
        y = 0;
        drawRegion(batch, region, x, y, actor.getWidth(), actor.getHeight());
    }

    @Override
    public void loadAssets() {
        setRegion(GameSession.inGameAtlas.findRegion(new StringBuilder("gem").append(AtlasLoader.getResolutionSuffix()).toString(), actor.color));
    }

    /**
     * actor must be set before this call because the offsets use its size; a null region throws
     * NullPointerException.
     */
    public final void setRegion(TextureRegion region) {
        this.region = region;
        regionWidth = region.getRegionWidth();
        regionHeight = region.getRegionHeight();
        // A 50x40 region on a 60x60 actor gives x 5 and y 10.
        x = (actor.getWidth() - regionWidth)/2;
        y = (actor.getHeight() - regionHeight)/2;
    }

    @Override
    public void reset() {
        // regionWidth, regionHeight, x and y keep their values; the next setRegion and render
        // overwrite them.
        actor = null;
        region = null;
    }
}
