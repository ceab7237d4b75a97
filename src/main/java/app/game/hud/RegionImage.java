package app.game.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.game.core.App;
import app.game.core.AtlasLoader;

/**
 * Every constructor scales by 1 / the atlas scale. For example, a scale of 2 draws regions at half size.
 */
public class RegionImage extends ScaledImageGroup {
    public RegionImage(TextureAtlas atlas, String regionName) {
        super(atlas.findRegion(regionName), AtlasLoader.getScaleInverse());
    }

    public RegionImage(String atlasName, Drawable drawable) {
        super(drawable, AtlasLoader.getScaleInverse());
    }

    public RegionImage(String atlasName, String regionName) {
        this(App.getAtlasByName(atlasName), regionName);
    }

    public RegionImage(String atlasName, TextureRegion region) {
        super(region, AtlasLoader.getScaleInverse());
    }
}
