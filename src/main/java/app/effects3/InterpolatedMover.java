/*
 * A timed action that moves its actor along the spring spline, relative to where the actor stood
 * when the action began. Each update samples the spline at the interpolated percent and adds that
 * offset to the start position. When rotating is set, the actor also turns to face the spline's
 * tangent. The constructor creates the spline without control points.
 */
package app.effects3;

import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class InterpolatedMover extends TemporalAction {
    public CatmullRomSpline<Vector2> spring;
    public Vector2 offset;
    public float startX;
    public float startY;
    public boolean rotating;

    public InterpolatedMover() {
        offset = new Vector2();
        spring = new CatmullRomSpline<>();
        rotating = false;
    }

    @Override
    public void begin() {
        startX = actor.getX();
        startY = actor.getY();
    }

    @Override
    public void update(float percent) {
        spring.valueAt(offset, percent);
        actor.setPosition(startX + offset.x, startY + offset.y);
        if (rotating) {
            // offset is reused for the tangent; the position has already been applied, so
            // overwriting it is harmless.
            spring.derivativeAt(offset, percent);
            actor.setRotation(offset.angleDeg() + 0.0f);
        }
    }
}
