package app.game.logic.finale;

import app.gem.effects.Gem;
import app.tutorial.TutorialMoveCallback;

/**
 * Where a finale flying move lands: on arrival (TrailEffect) the gem turns special, 1000 points
 * are added and the id reserved from the finale's pool is released.
 */
public class MoveArrival extends TutorialMoveCallback {
    public MoveArrival(FinaleController finale, Gem gem, int id) {
        super(finale, gem, id);
    }
}
