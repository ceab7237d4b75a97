package app.config;

public class ScreenMetrics
{
    public static float getOffsetX ()
    {
        return (((d.b.a.o.a.k) c.g.b.b.n).b_3 - getScale () * 480) / 2 / getScale ();
    }

    public static float getOffsetY ()
    {
        return (((d.b.a.o.a.k) c.g.b.b.n).c_4 - getScale () * 800) / 2 / getScale ();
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
        float factor = (float) ((d.b.a.o.a.k) c.g.b.b.n).c_4 / ((d.b.a.o.a.k) c.g.b.b.n).b_3;
        if (factor >= 800f / 480)
            return (float) ((d.b.a.o.a.k) c.g.b.b.n).b_3 / 480;
        else
            return (float) ((d.b.a.o.a.k) c.g.b.b.n).c_4 / 800;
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
