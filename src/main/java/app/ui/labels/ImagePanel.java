/*
 * A pooled actor that draws its region tinted by its colour and the parent alpha. It uses the
 * plain batch draw when unscaled and unrotated, and the origin-aware overload otherwise. refresh
 * and reset both resize the actor to its region through syncSizeWithRegion, and reset drops the
 * region first.
 */
package app.ui.labels;

import app.ui.util.RegionSizedActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Pool;

public class ImagePanel extends RegionSizedActor implements Pool.Poolable {

    @Override
    public void draw(Batch batch, float alpha) {
        // The colour is forced to opaque white before every draw, so only the parent alpha changes
        // transparency here.
        setColor(Color.WHITE);

        if (region != null) {
            float prev = batch.getPackedColor();
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * alpha);

            float scaleX = getScaleX();
            float scaleY = getScaleY();
            float rotation = getRotation();

            // The short overload ignores origin, scale and rotation, so it is used only when those
            // would have no effect.
            if ((scaleX == 1.0F) && (scaleY == 1.0F) && (rotation == 0.0F)) {
                batch.draw(region, getX(), getY(), getWidth(), getHeight());
            } else {
                batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, rotation);
            }

            // Restoring the packed colour keeps this tint out of later draws in the same batch.
            batch.setPackedColor(prev);
        }
    }

    /** BoardEffects sets the size, then the region, calling this after each. */
    public final void refresh() {
        syncSizeWithRegion();
    }

    @Override
    public void reset() {
        region = null;
        syncSizeWithRegion();
    }
}
