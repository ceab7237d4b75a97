/*
 * Hammer booster button, with its icon, the HAMMER_ID inventory key and the hammer package's
 * purchase info.
 */
package app.ui.boost;

import app.board2.GameHelper;

public class HammerBoost extends BoostItem {
    public HammerBoost() {
        super("boost_hammer_cont", "HAMMER_ID", GameHelper.getBoosterInfo("package.hammer"));
    }
}
