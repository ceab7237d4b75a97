package app.effects3;

public class WobbleRotateAction extends d.b.a.u.a.a {
    public float elapsed;
    public float duration;
    public float baseRotation;
    public boolean captured;
    public float velocity;

    @Override
    public boolean a(float delta) {
        // Base rotation is captured on the first step only while captured is false.
        if (elapsed == 0 && !captured) {
            baseRotation = a_5.getRotation();
        }

        // Snaps back to the base rotation once elapsed passes duration.
        if (elapsed > duration) {
            a_5.setRotation(baseRotation);
            return true;
        }

        // Damped spring: 0.03 of the offset from base minus 0.15 of velocity, applied per step.
        float acceleration = (baseRotation - a_5.getRotation()) * 0.03f;
        acceleration -= velocity * 0.15f;
        a_5.setRotation((a_5.getRotation()) + velocity);
        velocity += acceleration;
        elapsed += delta;
        return false;
    }

    @Override
    public void b() {
        elapsed = 0;
        velocity = 0;
    }
}
