/*
 * Shows a texture region cropped from its right side by a progress value from 0 to 1, rather than
 * squashed, with the atlas inverse scale applied to the image.
 */
package app.ui.scale;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.game.core.AtlasLoader;
import d.e.a.a.actor.SimpleActor;

public class HorizontalScaleActor extends SimpleActor
{
    public TextureRegion sprite;
    public float startValue, endValue, imageWidth, scale;
    public Image image;

    public HorizontalScaleActor (TextureRegion sprite, float scale)
    {
        setTransform (false);

        // The region is copied so that moving U2 leaves the caller's region unchanged.
        this.sprite = new TextureRegion (sprite);
        this.startValue = this.sprite.getU ();
        this.endValue = this.sprite.getU2 ();
        image = new Image (this.sprite);
        imageWidth = image.getWidth ();
        addActor (image);
        setProgress (scale);
    }

    public void setProgress (float value)
    {
        this.scale = value;
        // With u 0.2, u2 0.6 and value 0.5, u2 becomes 0.4 and the width halves, so half the
        // texture shows at its natural proportions.
        sprite.setU2 (startValue + (endValue - startValue) * value);
        image.setWidth (imageWidth * value);

        image.setScale (AtlasLoader.getScaleInverse ());

        // The actor's size is the image's scaled size, not its raw size.
        setSize (image.getWidth () * image.getScaleX (), image.getHeight () * image.getScaleY ());
    }
}
