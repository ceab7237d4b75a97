package app.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

public class ScreenMetrics
{
    public static float getOffsetX ()
    {
        return (((AndroidGraphics) Gdx.graphics).getWidth() - getScale () * 480) / 2 / getScale ();
    }

    public static float getOffsetY ()
    {
        return (((AndroidGraphics) Gdx.graphics).getHeight() - getScale () * 800) / 2 / getScale ();
    }
    
    /**
     * The extra world width on each side of the 480-wide layout, which a banner sliding in from
     * the edge must clear.
     */
    public static float safeInset ()
    {
        return getOffsetX ();
    }

    /** The reward steps' names for getOffsetX and getOffsetY. */
    public static float offsetX ()
    {
        return getOffsetX ();
    }

    public static float offsetY ()
    {
        return getOffsetY ();
    }

    public static float getWorldWidth ()
    {
        return getOffsetY () * 2 + 800;
    }

    /**
     * Fits the 480 by 800 layout: screens taller than that ratio scale by b_3, others by c_4.
     * Example: 1080 and 2400 give 2.25.
     */
    public static float getScale ()
    {
        float factor = (float) ((AndroidGraphics) Gdx.graphics).getHeight() / ((AndroidGraphics) Gdx.graphics).getWidth();
        if (factor >= 800f / 480)
            return (float) ((AndroidGraphics) Gdx.graphics).getWidth() / 480;
        else
            return (float) ((AndroidGraphics) Gdx.graphics).getHeight() / 800;
    }

    public static float getWorldHeight ()
    {
        return getOffsetX () * 2 + 480;
    }

    public static float getAspectRatio ()
    {
        return 1600f / 800;
    }
}
