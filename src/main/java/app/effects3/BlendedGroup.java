package app.effects3;

import d.b.a.q.q.b;

public class BlendedGroup extends d.b.a.u.a.e_2 {
    @Override
    public void draw(b batch, float parentAlpha) {
        // With no children, both blend switches are skipped and nothing is drawn.
        if (hasChildren()) {
            batch.r(770, 1);
            super.draw(batch, parentAlpha);
            batch.r(770, 771);
        }
    }
}
