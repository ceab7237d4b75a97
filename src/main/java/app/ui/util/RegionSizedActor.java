package app.ui.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor for displaying a region.
 */

public class RegionSizedActor extends Actor
{
    /**
     * The region that should be rendered.
     */
    public TextureRegion region = null;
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
            setWidth (region.getRegionWidth ());
            setHeight (region.getRegionHeight ());
        }
    }
}
