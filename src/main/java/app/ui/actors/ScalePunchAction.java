package app.ui.actors;

public class ScalePunchAction extends d.b.a.u.a.k.f_2 {
    public float baseScale;

    @Override
    public void begin() {
        super.begin();
        baseScale = b_3.getScaleX();
        b_3.setOrigin(1);
    }

    @Override
    public void h(float alpha) {
        super.h(alpha);

        float startScale;
        float delta;

        // Past 0.99 the last 1% is stretched to 0..1 (0.995 gives about 0.5) and starts from
        // 1.287; before that, from the base scale.
        if (alpha > 0.99f) {
            alpha = (alpha - 0.99f) * 100.0001f;
            delta = alpha * 1.0f;
            startScale = 1.287f;
        } else {
            delta = 1.3f * alpha;
            startScale = this.baseScale;
        }

        float scale = app.util.Utils.scaleDiffOffset(1.0f, alpha, startScale, delta);
        b_3.setScale(scale);
    }
}
