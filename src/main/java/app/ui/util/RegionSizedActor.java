package app.ui.util;

import d.b.a.q.q.s;

/**
 * Actor for displaying a region.
 */

public class RegionSizedActor extends d.b.a.u.a.b
{
    /**
     * The region that should be rendered.
     */
    public s region = null;
    /**
     * Whether the actor size changes when the region size changes.
     */
    public boolean sizeFromRegion = true;
    
    public RegionSizedActor ()
    {
        // region is still null when this runs, so the size is unchanged; call syncSizeWithRegion
        // again once region is set.
        syncSizeWithRegion ();
    }
    
    /**
     * Update the actor size based on the region size.
     */
    public final void syncSizeWithRegion ()
    {
        if (sizeFromRegion && region != null)
        {
            setWidth (region.f);
            setHeight (region.g);
        }
    }
}
