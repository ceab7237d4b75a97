package app.effects3;

public class InterpolatedMover extends d.b.a.u.a.k.r {
    public d.b.a.s.c_2<d.b.a.s.n> spring;
    public d.b.a.s.n offset;
    public float startX;
    public float startY;
    public boolean rotating;

    public InterpolatedMover() {
        offset = new d.b.a.s.n();
        spring = new d.b.a.s.c_2<>();
        rotating = false;
    }

    /**
     * Captures the start position once per run; each step places the actor at start plus the
     * spring offset.
     */
    @Override
    public void begin() {
        startX = a_5.getX();
        startY = a_5.getY();
    }

    @Override
    public void h(float percent) {
        spring.c(offset, percent);
        a_5.setPosition(startX + offset.a_5, startY + offset.b);
        // The same offset vector is reused for rotation after the position has been set.
        if (rotating) {
            spring.b(offset, percent);
            a_5.setRotation(offset.d() + 0.0f);
        }
    }
}
