package app.effects3;

import d.b.a.u.a.b;

public class DragFollowAction extends d.b.a.u.a.a {
    public float speed;
    public float amplitudeX;
    public float amplitudeY;
    public d.b.a.s.n velocity = new d.b.a.s.n();
    public float time;
    public boolean started;
    public float startX;
    public float startY;

    // Springs the actor back to its start position and gives it a new random kick every second.
    @Override
    public boolean a(float delta) {
        // The first call captures the start position and sets the initial kick.
        if (!this.started && !started) {
            b target = this.b_3;
            started = true;
            startX = target.getX();
            startY = target.getY();
            time = 0.0F;
            d.b.a.s.n kick = velocity;
            // Each axis takes a magnitude from its amplitude and a sign of +1 or -1.
            float signX = d.b.a.s.g_2.m(1) == 1 ? 1 : -1;
            float kickX = d.b.a.s.g_2.k(amplitudeX) * signX;
            float signY = d.b.a.s.g_2.m(1) == 1 ? 1 : -1;
            float kickY = d.b.a.s.g_2.k(amplitudeY) * signY;
            kick.a_5 = kickX;
            kick.b = kickY;
        }

        // Once time reaches one second the velocity is replaced by a new kick and time restarts.
        if (time >= 1.0F) {
            d.b.a.s.n kick = velocity;
            float signX = d.b.a.s.g_2.m(1) == 1 ? 1 : -1;
            float kickX = d.b.a.s.g_2.k(amplitudeX) * signX;
            float signY = d.b.a.s.g_2.m(1) == 1 ? 1 : -1;
            float kickY = d.b.a.s.g_2.k(amplitudeY) * signY;
            kick.a_5 = kickX;
            kick.b = kickY;
            time = 0.0F;
        }

        // Damped spring: pull is 0.005 of the distance to start minus 0.02 of velocity. Example:
        // 10 units away at velocity 1 gives 0.05-0.02=0.03. Position moves by the old velocity
        // first.
        float pullX = ((startX - b_3.getX()) * 0.005F) - (velocity.a_5 * 0.02F);
        b movedX = b_3;
        movedX.setX(movedX.getX() + (velocity.a_5 * speed));
        velocity.a_5 += pullX;
        float pullY = ((startY - b_3.getY()) * 0.005F) - (velocity.b * 0.02F);
        b movedY = b_3;
        movedY.setY(movedY.getY() + (velocity.b * speed));
        velocity.b += pullY;
        time += delta;
        // Never finishes on its own; it runs until removed.
        return false;
    }

    @Override
    public void reset() {
        // The next call captures the start position and kick again.
        started = false;
    }
}
