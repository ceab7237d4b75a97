/*
 * Drawable that renders a texture region and reports the region's size times a scale factor as its
 * minimum size, so layouts reserve the scaled space. A 64 by 32 region with sc 0.5 asks for 32 by
 * 16.
 */
package app.ui.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

public class ScaledRegionActor extends BaseDrawable implements TransformDrawable
{
    public TextureRegion region;
    
    public ScaledRegionActor (TextureRegion region, float sc)
    {
        this.region = region;
        // A null region leaves the minimum size unset.
        if (region != null)
        {
            setMinWidth (region.getRegionWidth () * sc);
            setMinHeight (region.getRegionHeight () * sc);
        }
    }
    
    @Override
    public void draw (Batch batch, float x, float y, float ox, float oy,
        float w, float h, float scaleX, float scaleY, float a)
    {
        batch.draw (region, x, y, ox, oy, w, h, scaleX, scaleY, a);
    }

    @Override
    public void draw (Batch batch, float x, float y, float w, float h)
    {
        batch.draw (region, x, y, w, h);
    }
}
