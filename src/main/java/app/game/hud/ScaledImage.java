/*
 * Image group that picks a draw scale from the screen scale (0.5 at 2 or more, 0.75 at 1.5 or
 * more, else 1) and sizes both the image and the group to the scaled region.
 */
package app.game.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.config.ScreenMetrics;
import app.game.core.AtlasLoader;

public class ScaledImage extends ScaledImageGroup {
    public ScaledImage(TextureAtlas atlas, String regionName, int scale) {
        super(atlas, AtlasLoader.getSuffixedName(regionName), 1.0f, scale);

        this.scale = 1.0f;
        if (ScreenMetrics.getScale() >= 2.0f)
            this.scale = 0.5f;
        else if (ScreenMetrics.getScale() >= 1.5f)
            this.scale = 0.75f;

        Actor actor = image;
        actor.setBounds(0.0f, 0.0f, actor.getWidth() * this.scale, image.getHeight() * this.scale);

        setSize(image.getWidth(), image.getHeight());
    }
}
