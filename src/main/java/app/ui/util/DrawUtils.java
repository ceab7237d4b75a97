package app.ui.util;

import d.b.a.q.q.s;

import java.util.LinkedList;

/**
 * Util class that invokes draw() calls on a batch for a certain group of game objects.
 */
public class DrawUtils
{   
    public static final LinkedList<Float> pool = new LinkedList<Float> ();
    
    public static void drawActor (d.b.a.q.q.b batch, d.b.a.u.a.b actor,
        s region, float ox, float oy, float w, float h)
    {
        // Invisible actors draw nothing and leave the batch untouched.
        if (!actor.isVisible ())
            return;

        float sx = actor.getScaleX (), sy = actor.getScaleY ();
        float a = actor.getRotation ();
        // The value from D() is saved and handed back to C() after drawing, while d_4 takes the
        // actor's color value.
        float oldAlpha = batch.D ();
        batch.Q ().d_4 = actor.getColor ().d_4;

        // With no scale or rotation the shorter call is used. The origin is passed minus ox, oy,
        // matching the shift of the position.
        if (sx == 1 && sy == 1 && a == 0)
            batch.v (region, actor.getX () + ox, actor.getY () + oy,
                w, h);
        else
            batch.s (region, actor.getX () + ox, actor.getY () + oy,
                actor.getOriginX () - ox, actor.getOriginY () - oy, w, h, sx, sy, a);

        batch.C (oldAlpha);
    }

    public static void drawActorScaled (d.b.a.q.q.b batch, d.b.a.u.a.b actor,
        s region, float ox, float oy, float w, float h, float scale, float offset)
    {
        if (!actor.isVisible ())
            return;

        float oldAlpha = batch.D ();
        batch.Q ().d_4 = actor.getColor ().d_4;

        batch.s (region, actor.getX () + ox, actor.getY () + oy,
            actor.getOriginX () - ox, actor.getOriginY () - oy, w, h,
            actor.getScaleX () * scale, actor.getScaleY () * scale,
            actor.getRotation () + offset);

        batch.C (oldAlpha);
    }

    public static void drawRegion (d.b.a.q.q.b batch, s region, float x, float y, float a)
    {
        // Math.abs keeps width and height non-negative even when f or g is negative.
        drawRegionCentered (batch, region, x, y, Math.abs (region.f), Math.abs (region.g),
            a);
    }

    public static void drawRegionScaled (d.b.a.q.q.b batch, s region, float x, float y, float scale, float a)
    {
        // The scaled size is truncated to a whole number: 33 at scale 0.5 gives 16.
        drawRegionCentered (batch, region, x, y, (int) (region.f * scale), (int) (region.g * scale),
            a);
    }

    public static void drawRegionCentered (d.b.a.q.q.b batch,
        s region, float x, float y, float w, float h, float a)
    {
        // x, y is the center: the corner is moved back by half the width and height.
        if (a == 0)
            batch.v (region, x - w / 2, y - h / 2, w, h);
        else
            batch.s (region, x - w / 2, y - h / 2, w / 2, h / 2, w, h, 1, 1, a);
    }
}
