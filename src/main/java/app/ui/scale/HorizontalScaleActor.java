package app.ui.scale;

import d.b.a.q.q.s;
import d.b.a.u.a.l.d_2;
import app.game.core.AtlasLoader;
import d.e.a.a.actor.SimpleActor;

public class HorizontalScaleActor extends SimpleActor
{
    public s sprite;
    public float startValue, endValue, imageWidth, scale;
    public d_2 image;

    public HorizontalScaleActor (s sprite, float scale)
    {
        setTransform (false);

        this.sprite = new s (sprite);
        this.startValue = this.sprite.b_3;
        this.endValue = this.sprite.d_4;
        image = new d_2 (this.sprite);
        imageWidth = image.getWidth ();
        addActor (image);
        setProgress (scale);
    }

    /**
     * value is a fraction from start to end; with imageWidth 200, 0.25 gives width 50 and a sprite
     * value a quarter of the way along.
     */
    public void setProgress (float value)
    {
        this.scale = value;
        sprite.g (startValue + (endValue - startValue) * value);
        image.setWidth (imageWidth * value);

        image.setScale (AtlasLoader.getScaleInverse ());

        // Reports the scaled size so layout uses the drawn width.
        setSize (image.getWidth () * image.getScaleX (), image.getHeight () * image.getScaleY ());
    }
}
