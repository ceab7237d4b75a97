package app.bonus.widgets.images;

import app.game.hud.TintedImage;

/** The card face image: a region of a named atlas at the atlas scale (TintedImage), with its image reachable. */
public class AtlasImageWidget extends TintedImage {
    public AtlasImageWidget(String atlasName, String regionName) {
        super(atlasName, regionName);
    }
}
