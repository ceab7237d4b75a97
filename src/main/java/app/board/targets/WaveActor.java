package app.board.targets;

import d.b.a.q.q.s;
import d.b.a.v.x;
import app.board2.GameHelper;

public class WaveActor extends d.b.a.u.a.b implements x.a {
    public d.b.a.q.q.a<? extends s> frames;

    public float elapsed;
    public float speed;
    public boolean scrolling = false;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (scrolling) {
            // Speed drops by 1600 times delta each frame; the move uses the speed from before the
            // drop.
            moveBy(0.0f, GameHelper.computeDisplacement(speed, -1600.0f, delta));
            speed += delta * -1600.0f;
            // Frame time only advances once speed turns negative, so the animation starts on the
            // way down.
            if (speed < 0.0f) {
                elapsed += delta;
            }
        }
    }

    @Override
    public void draw(d.b.a.q.q.b batch, float parentAlpha) {
        float previousColor = batch.D();
        batch.K(1f, 1f, 1f, getColor().d_4 * parentAlpha);
        batch.O(frames.a(elapsed), getX() + -10f, getY() + -10f);
        batch.C(previousColor);
    }

    @Override
    public void reset() {
        elapsed = 0;
        setColor(1f, 1f, 1f, 1f);
        clearActions();
    }
}
