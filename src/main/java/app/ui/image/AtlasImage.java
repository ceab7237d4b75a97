package app.ui.image;

import app.game.hud.RegionImage;

/** An image of one atlas region, by atlas and region name: RegionImage. */
public class AtlasImage extends RegionImage {
    public AtlasImage(String atlasName, String regionName) {
        super(atlasName, regionName);
    }
}
