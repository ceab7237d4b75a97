/*
 * Rocket booster button, with its icon, the ROCKET_ID inventory key and the rocket package's
 * purchase info.
 */
package app.ui.boost;

import app.board2.GameHelper;

public class RocketBoost extends BoostItem {
    public RocketBoost() {
        super("boost_rocket_cont", "ROCKET_ID", GameHelper.getBoosterInfo("package.rocket"));
    }
}
