/*
 * Scales the actor from 0 up toward 1 with decaying overshoot, following 1 - (sin x / x)². It
 * finishes once x, which is 10·time, reaches pulses·π.
 */
package app.effects3;

import com.badlogic.gdx.scenes.scene2d.Action;

public class PulseScaleAction extends Action {
    public float time;
    public double limit;

    public PulseScaleAction(int pulses, float speed) {
        // Example: pulses 2 gives a limit of 2π ≈ 6.28, which x reaches after about 0.628 s.
        this.limit = (double)pulses * 3.141592653589793D;
    }

    // Scale follows 1 - (sin x / x)^2 until x reaches the limit.
    @Override
    public boolean act(float delta) {
        double angle = 10.0F * time;
        if (angle < limit) {
            // At time 0 the ratio is taken as its limit 1, so the scale starts at 0 without
            // dividing by zero.
            double ratio = angle == 0.0D ? 1.0D : Math.sin(angle) / (10.0F * time);
            actor.setScale((float) (1.0D - Math.pow(ratio, 2.0D)));
            time += delta;
            return false;
        } else {
            // The scale is not reset on finishing; the last value set stays.
            return true;
        }
    }
}
