/*
 * Shows a texture region whose visible height follows a progress value from 0 to 1, keeping the V2
 * edge fixed and moving V, with the atlas inverse scale applied to the image.
 */
package app.ui.scale;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.game.core.AtlasLoader;
import d.e.a.a.actor.SimpleActor;

public class VerticalScaleActor extends SimpleActor
{
    public TextureRegion sprite;
    public float startValue, endValue, imageHeight, scale;
    public Image image;

    public VerticalScaleActor (TextureRegion sprite, float scale)
    {
        setTransform (false);

        // The region is copied so that moving V leaves the caller's region unchanged.
        this.sprite = new TextureRegion (sprite);
        this.startValue = this.sprite.getV ();
        this.endValue = this.sprite.getV2 ();
        image = new Image (this.sprite);
        imageHeight = image.getHeight ();
        addActor (image);
        setProgress (scale);
    }

    public void setProgress (float value)
    {
        this.scale = value;
        // Uses the scale field just set to value; with v 0.2, v2 0.6 and 0.5, v becomes 0.4 and
        // the height halves, so the texture is not squashed.
        sprite.setV (endValue - (endValue - startValue) * scale);
        image.setHeight (imageHeight * value);

        image.setScale (AtlasLoader.getScaleInverse ());

        // The actor's size is the image's scaled size, not its raw size.
        setSize (image.getWidth () * image.getScaleX (), image.getHeight () * image.getScaleY ());
    }
}
