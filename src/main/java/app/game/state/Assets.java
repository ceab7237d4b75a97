package app.game.state;

import app.game.core.App;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Region look-ups for board code that names a region without its atlas.
 */
public class Assets {

    /**
     * The region of that name from the first loaded atlas that has it, or null when none has.
     */
    public static TextureRegion findRegion(String region) {
        for (TextureAtlas atlas : App.instance.assetStore.loadedAtlases.values()) {
            TextureRegion found = atlas.findRegion(region);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static TextureRegion getRegion(String atlas, String region) {
        return App.getRegionFromAtlas(atlas, region);
    }
}
