package app.effects3;

import d.b.a.q.q.b;

public class ClippedGroup extends d.b.a.u.a.e_2 {
    public d.b.a.s.m cullingArea = new d.b.a.s.m();
    public d.b.a.s.m scissorBounds = new d.b.a.s.m();

    @Override
    public void draw(b batch, float parentAlpha) {
        // The same rectangle drives culling and, converted by the stage into scissorBounds,
        // clipping.
        setCullingArea(cullingArea);
        applyTransform(batch, computeTransform());
        // Flushes before clipping so earlier draws are not clipped.
        batch.flush();
        getStage().U(cullingArea, scissorBounds);
        if (d.b.a.u.a.m.j.b(scissorBounds)) {
            drawChildren(batch, parentAlpha);
            resetTransform(batch);
            d.b.a.u.a.m.j.a();
        }
    }

    public void setCullingBounds(float x, float y, float width, float height) {
        cullingArea.a_5 = x;
        cullingArea.b = y;
        cullingArea.c = width;
        cullingArea.d_4 = height;
    }

    public void resetCullingToSize() {
        cullingArea.a_5 = 0.0F;
        cullingArea.b = 0.0F;
        cullingArea.c = getWidth();
        cullingArea.d_4 = getHeight();
    }
}
