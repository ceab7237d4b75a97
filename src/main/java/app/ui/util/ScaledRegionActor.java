package app.ui.util;

import d.b.a.q.q.s;
import d.b.a.u.a.m.n;

public class ScaledRegionActor extends d.b.a.u.a.m.c_2 implements n
{
    public s region;
    
    /**
     * With a null region f and g keep their defaults; otherwise each is the region's value times
     * sc, e.g. 64 times 0.5 gives 32.
     */
    public ScaledRegionActor (s region, float sc)
    {
        this.region = region;
        if (region != null)
        {
            f = region.f * sc;
            g = region.g * sc;
        }
    }
    
    @Override
    public void c (d.b.a.q.q.b batch, float x, float y, float ox, float oy,
        float w, float h, float scaleX, float scaleY, float a)
    {
        batch.s (region, x, y, ox, oy, w, h, scaleX, scaleY, a);
    }

    @Override
    public void d (d.b.a.q.q.b batch, float x, float y, float w, float h)
    {
        batch.v (region, x, y, w, h);
    }
}
