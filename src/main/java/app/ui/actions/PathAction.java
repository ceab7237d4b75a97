package app.ui.actions;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the target's position along a Bezier path over the action's duration.
 */
public class PathAction extends TemporalAction {
    public Bezier<Vector2> path;
    private final Vector2 point = new Vector2();

    @Override
    protected void update(float percent) {
        path.valueAt(point, percent);
        target.setPosition(point.x, point.y);
    }

    @Override
    public void reset() {
        super.reset();
        path = null;
    }
}
