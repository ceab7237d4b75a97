package app.game.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.game.core.App;

/**
 * Every constructor scales by 1 / atlas.x(). For example, x() = 2 draws regions at half size.
 */
public class RegionImage extends ScaledImageGroup {
    public RegionImage(TextureAtlas atlas, String regionName) {
        super(atlas.findRegion(regionName), 1.0f / atlas.x());
    }

    public RegionImage(String atlasName, Drawable drawable) {
        super(drawable, 1.0f / App.getAtlasByName(atlasName).x());
    }

    public RegionImage(String atlasName, String regionName) {
        this(App.getAtlasByName(atlasName), regionName);
    }

    public RegionImage(String atlasName, TextureRegion region) {
        super(region, 1.0f / App.getAtlasByName(atlasName).x());
    }
}
