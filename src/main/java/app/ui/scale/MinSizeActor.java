package app.ui.scale;

import d.b.a.q.q.g_2;
import d.b.a.u.a.b;
import d.b.a.u.a.m.i;
import d.b.a.u.a.l.d_2;
import app.game.App;
import app.game.core.AtlasLoader;
import d.e.a.a.actor.SimpleActor;

/**
 * An actor holding one stretchable image whose size is clamped up to minSize.f and minSize.g.
 */
public class MinSizeActor extends SimpleActor
{
    public d_2 content;
    public i minSize;

    public MinSizeActor (String atlas, String region)
    {
        // Passing 0,0 makes the actor start at its minimum size.
        this (App.getAtlasByName (atlas).g (region), 0, 0);
    }

    public MinSizeActor (g_2 image, float width, float height)
    {
        float atlasScale = AtlasLoader.getScaleInverse ();
        setTransform (false);

        g_2 resizedBackground = new g_2 (image, image.s);
        resizedBackground.d (atlasScale, atlasScale);

        i background = minSize = new i (resizedBackground);
        content = new d_2 (background);
        addActor (content);
        setSize (width, height);
    }

    /**
     * The overrides below forward to content first so the image and this actor stay the same size.
     */
    @Override
    public void sizeBy (float size) {content.sizeBy (size); super.sizeBy (size);}

    @Override
    public void setOrigin (int alignment) {content.setOrigin (alignment); super.setOrigin (alignment);}

    @Override
    public void setScale (float scaleX, float scaleY) {content.setScale (scaleX, scaleY); super.setScale (scaleX, scaleY);}

    /**
     * Values below minSize.f are raised; with minSize.f 40, setWidth(10) gives 40, and this actor
     * copies that result.
     */
    @Override
    public void setWidth (float width) {content.setWidth (Math.max (width, minSize.f)); super.setWidth (content.getWidth ());}

    @Override
    public void setHeight (float height) {content.setHeight (Math.max (height, minSize.g)); super.setHeight (content.getHeight ());}

    @Override
    public void setSize (float width, float height) {content.setSize (Math.max (width, minSize.f), Math.max (height, minSize.g)); super.setSize (content.getWidth (), content.getHeight ());}

    @Override
    public b hit (float x, float y, boolean touchable)
    {
        // Children are skipped, so any point inside the bounds hits this actor itself.
        if (touchable && !isTouchable ()) return null;
        if (!isVisible ()) return null;

        return x >= 0 && x < getWidth () && y >= 0 && y < getHeight () ? this : null;
    }
}
