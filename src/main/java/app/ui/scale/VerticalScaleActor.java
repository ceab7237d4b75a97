package app.ui.scale;

import d.b.a.q.q.s;
import d.b.a.u.a.l.d_2;
import app.game.core.AtlasLoader;
import d.e.a.a.actor.SimpleActor;

public class VerticalScaleActor extends SimpleActor
{
    public s sprite;
    public float startValue, endValue, imageHeight, scale;
    public d_2 image;

    public VerticalScaleActor (s sprite, float scale)
    {
        setTransform (false);

        this.sprite = new s (sprite);
        this.startValue = this.sprite.c_4;
        this.endValue = this.sprite.e;
        image = new d_2 (this.sprite);
        imageHeight = image.getHeight ();
        addActor (image);
        setProgress (scale);
    }

    /**
     * Height shrinks from the top value down; with imageHeight 100, value 0.25 gives height 25 and
     * a sprite value a quarter below endValue.
     */
    public void setProgress (float value)
    {
        this.scale = value;
        sprite.h (endValue - (endValue - startValue) * scale);
        image.setHeight (imageHeight * value);

        image.setScale (AtlasLoader.getScaleInverse ());

        // Reports the scaled size so layout uses the drawn height.
        setSize (image.getWidth () * image.getScaleX (), image.getHeight () * image.getScaleY ());
    }
}
