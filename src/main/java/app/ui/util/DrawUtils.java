/*
 * Static helpers that draw a texture region either from an actor's position, origin, scale,
 * rotation and alpha, or centred on a point with an optional rotation. The actor variants skip
 * invisible actors and put the batch colour back afterwards, and the point variants all end in
 * drawRegionCentered.
 */
package app.ui.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.LinkedList;

/**
 * Util class that invokes draw() calls on a batch for a certain group of game objects.
 */
public class DrawUtils
{   
    public static final LinkedList<Float> pool = new LinkedList<Float> ();
    
    public static void drawRegion (Batch batch, Actor actor,
        TextureRegion region, float ox, float oy, float w, float h)
    {
        if (!actor.isVisible ())
            return;

        float sx = actor.getScaleX (), sy = actor.getScaleY ();
        float a = actor.getRotation ();
        // Holds the batch's whole packed colour, not just its alpha, and is written back at the
        // end so the actor's alpha does not carry over to later draws.
        float oldAlpha = batch.getPackedColor ();
        batch.getColor ().a = actor.getColor ().a;

        // An unscaled, unrotated actor takes the plain draw call. Otherwise the actor's origin is
        // made relative to the offset region, so scaling and rotation pivot on the actor's origin.
        if (sx == 1 && sy == 1 && a == 0)
            batch.draw (region, actor.getX () + ox, actor.getY () + oy,
                w, h);
        else
            batch.draw (region, actor.getX () + ox, actor.getY () + oy,
                actor.getOriginX () - ox, actor.getOriginY () - oy, w, h, sx, sy, a);

        batch.setPackedColor (oldAlpha);
    }

    public static void drawActorScaled (Batch batch, Actor actor,
        TextureRegion region, float ox, float oy, float w, float h, float scale, float offset)
    {
        if (!actor.isVisible ())
            return;

        float oldAlpha = batch.getPackedColor ();
        batch.getColor ().a = actor.getColor ().a;

        // scale multiplies the actor's own scale and offset is added to its rotation, so scale 2
        // on an actor scaled 0.5 draws at full size.
        batch.draw (region, actor.getX () + ox, actor.getY () + oy,
            actor.getOriginX () - ox, actor.getOriginY () - oy, w, h,
            actor.getScaleX () * scale, actor.getScaleY () * scale,
            actor.getRotation () + offset);

        batch.setPackedColor (oldAlpha);
    }

    public static void drawRegion (Batch batch, TextureRegion region, float x, float y, float a)
    {
        drawRegionCentered (batch, region, x, y, Math.abs (region.getRegionWidth ()), Math.abs (region.getRegionHeight ()),
            a);
    }

    public static void drawRegionScaled (Batch batch, TextureRegion region, float x, float y, float scale, float a)
    {
        // The scaled size is truncated to whole pixels, so a 33-wide region at scale 0.5 is drawn
        // 16 wide.
        drawRegionCentered (batch, region, x, y, (int) (region.getRegionWidth () * scale), (int) (region.getRegionHeight () * scale),
            a);
    }

    public static void drawRegionCentered (Batch batch,
        TextureRegion region, float x, float y, float w, float h, float a)
    {
        if (a == 0)
            batch.draw (region, x - w / 2, y - h / 2, w, h);
        else
            batch.draw (region, x - w / 2, y - h / 2, w / 2, h / 2, w, h, 1, 1, a);
    }
}
