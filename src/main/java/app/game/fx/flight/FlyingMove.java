package app.game.fx.flight;

import game.effects.trail.TrailEffect;

import java.util.LinkedList;

/**
 * A move spent in the level-complete finale, flying as a trail from the moves counter to a gem
 * (GameScreen). It is a TrailEffect under the finale's names: onArrive is the trail's target and
 * the path's duration its length.
 */
public class FlyingMove extends TrailEffect {
    /** The running trails; the same list as TrailEffect.trails, which GameBoard empties. */
    public static LinkedList<TrailEffect> active = trails;

    /** Run on landing (a MoveArrival). */
    public TrailTarget onArrive;

    @Override
    public void act(float delta) {
        if (onArrive != null) {
            target = onArrive;
            onArrive = null;
        }
        if (path instanceof FlightPath) {
            path.length = ((FlightPath) path).duration;
        }
        super.act(delta);
    }

    @Override
    public void reset() {
        super.reset();
        onArrive = null;
    }

    /** The curve from the counter to the gem and the flight's duration in seconds. */
    public static class FlightPath extends TrailPath {
        public float duration = 0.25f;
    }
}
