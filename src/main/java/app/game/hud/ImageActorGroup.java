/*
 * Group holding a single atlas image and sized to it. An index of -1 looks up the region by name
 * only.
 */
package app.game.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import d.e.a.a.actor.SimpleActor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ImageActorGroup extends SimpleActor {

    public Image image;
    public ImageActorGroup( TextureAtlas atlas, String region, int index ) {
        if (index == -1) {
            image = new Image(atlas.findRegion(region));
        } else {
            image = new Image(atlas.findRegion(region, index));
        }
        addActor( image );
        // The group takes the image's unscaled size so layout sees its real extent.
        setSize( image.getWidth(), image.getHeight() );
    }
}
