/*
 * A never-ending action that jiggles its target around the spot where it stood on the first act. A
 * damped spring draws the velocity back toward that spot every frame. Once a second accumulates, a
 * fresh random velocity within ±amplitudeX and ±amplitudeY replaces the current one. reset clears
 * started, so the next act captures a new start position.
 */
package app.effects3;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class DragFollowAction extends Action {
    public float speed;
    public float amplitudeX;
    public float amplitudeY;
    public Vector2 velocity = new Vector2();
    public float time;
    public boolean started;
    public float startX;
    public float startY;

    // Springs the actor back to its start position and gives it a new random kick every second.
    @Override
    public boolean act(float delta) {
        if (!this.started && !started) {
            Actor target = this.target;
            started = true;
            startX = target.getX();
            startY = target.getY();
            time = 0.0F;
            Vector2 kick = velocity;
            // MathUtils.random(1) returns 0 or 1, so each axis's sign is a coin flip.
            // random(amplitudeX) then picks a magnitude from 0 to amplitudeX.
            float signX = MathUtils.random(1) == 1 ? 1 : -1;
            float kickX = MathUtils.random(amplitudeX) * signX;
            float signY = MathUtils.random(1) == 1 ? 1 : -1;
            float kickY = MathUtils.random(amplitudeY) * signY;
            kick.x = kickX;
            kick.y = kickY;
        }

        if (time >= 1.0F) {
            Vector2 kick = velocity;
            float signX = MathUtils.random(1) == 1 ? 1 : -1;
            float kickX = MathUtils.random(amplitudeX) * signX;
            float signY = MathUtils.random(1) == 1 ? 1 : -1;
            float kickY = MathUtils.random(amplitudeY) * signY;
            kick.x = kickX;
            kick.y = kickY;
            time = 0.0F;
        }

        // Spring 0.005 and damping 0.02, taken from the position before the move. Example: 10
        // units right of start with velocity.x 2 gives pullX = -0.05 - 0.04 = -0.09.
        float pullX = ((startX - target.getX()) * 0.005F) - (velocity.x * 0.02F);
        Actor movedX = target;
        // The step is velocity times speed with no delta, so movement is per frame rather than per
        // second.
        movedX.setX(movedX.getX() + (velocity.x * speed));
        velocity.x += pullX;
        float pullY = ((startY - target.getY()) * 0.005F) - (velocity.y * 0.02F);
        Actor movedY = target;
        movedY.setY(movedY.getY() + (velocity.y * speed));
        velocity.y += pullY;
        time += delta;
        // Always false, so the action runs until it is removed from the actor.
        return false;
    }

    @Override
    public void reset() {
        started = false;
    }
}
