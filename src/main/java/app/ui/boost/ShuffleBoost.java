/*
 * Shuffle booster button, with its icon, the SHUFFLE_ID inventory key and the shuffle package's
 * purchase info.
 */
package app.ui.boost;

import app.board2.GameHelper;

public class ShuffleBoost extends BoostItem {
    public ShuffleBoost() {
        super("boost_shuffle_cont", "SHUFFLE_ID", GameHelper.getBoosterInfo("package.shuffle"));
    }
}
