/*
 * Draws the coloured gem through BaseGemEffect and then a time overlay over a gem-size square;
 * loadAssets looks up both regions.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.core.GameConfig;
import app.game.state.GameSession;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TimeEffect extends BaseGemEffect {
    public TextureRegion timeRegion;

    @Override
    public void render(Batch batch) {
        super.render(batch);
        // Overlay drawn after the gem, stretched to a gem-size square.
        drawRegion(batch, timeRegion, 0, 0, GameConfig.gemSize, GameConfig.gemSize);
    }

    @Override
    public void loadAssets() {
        super.loadAssets();
        // render draws this region, so loadAssets must run first; the name comes from
        // AtlasLoader.getSuffixedName.
        timeRegion = GameSession.inGameAtlas.findRegion(AtlasLoader.getSuffixedName("time"));
    }
}
