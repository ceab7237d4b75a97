/*
 * Shakes the actor's rotation as a damped spring around the rotation it had when the action
 * started. When elapsed passes duration, it snaps back to that rotation and finishes. velocity
 * starts at 0, so a caller must give it a nonzero value for any wobble to occur.
 */
package app.effects3;

import com.badlogic.gdx.scenes.scene2d.Action;

public class WobbleRotateAction extends Action {
    public float elapsed;
    public float duration;
    public float baseRotation;
    public boolean captured;
    public float velocity;

    @Override
    public boolean act(float delta) {
        // restart zeroes elapsed, so the base rotation is read again on the next run.
        if (elapsed == 0 && !captured) {
            baseRotation = actor.getRotation();
        }

        if (elapsed > duration) {
            actor.setRotation(baseRotation);
            return true;
        }

        // Spring 0.03 toward the base with damping 0.15. For example, base 0, rotation 0 and
        // velocity 10 give rotation 10 and velocity 8.5 after one step.
        float acceleration = (baseRotation - actor.getRotation()) * 0.03f;
        acceleration -= velocity * 0.15f;
        actor.setRotation((actor.getRotation()) + velocity);
        velocity += acceleration;
        elapsed += delta;
        return false;
    }

    @Override
    public void restart() {
        elapsed = 0;
        velocity = 0;
    }
}
