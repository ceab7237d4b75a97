/*
 * Image group drawn at the inverse atlas scale, built either from a texture region or from a named
 * region of a named atlas.
 */
package app.game.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.core.App;
import app.game.core.AtlasLoader;

public class TintedImage extends ScaledImageGroup {
    public TintedImage(TextureRegion region) {
        super(region, AtlasLoader.getScaleInverse());
    }

    public TintedImage(String atlasName, String regionName) {
        super(App.getAtlasByName(atlasName), regionName, AtlasLoader.getScaleInverse(), -1);
    }
}
