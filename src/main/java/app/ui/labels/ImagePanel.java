package app.ui.labels;

import app.ui.util.RegionSizedActor;
import d.b.a.v.x;

public class ImagePanel extends RegionSizedActor implements x.a {

    @Override
    public void draw(d.b.a.q.q.b batch, float alpha) {
        // The colour is overwritten on every draw, so a colour set from elsewhere never shows.
        setColor(d.b.a.q.a.e);

        // Nothing is drawn without a region.
        if (region != null) {
            float prev = batch.D();
            d.b.a.q.a color = getColor();
            batch.K(color.a_5, color.b_3, color.c_4, color.d_4 * alpha);

            float scaleX = getScaleX();
            float scaleY = getScaleY();
            float rotation = getRotation();

            // The shorter call is used only at scale 1 and rotation 0; otherwise origin, scale and
            // rotation are passed too.
            if ((scaleX == 1.0F) && (scaleY == 1.0F) && (rotation == 0.0F)) {
                batch.v(region, getX(), getY(), getWidth(), getHeight());
            } else {
                batch.s(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, rotation);
            }

            batch.C(prev);
        }
    }

    @Override
    public void reset() {
        region = null;
        syncSizeWithRegion();
    }
}
