/*
 * Arrow booster button, with its icon, the ARROW_ID inventory key and the arrow package's purchase
 * info.
 */
package app.ui.boost;

import app.board2.GameHelper;

public class ArrowBoost extends BoostItem {
    public ArrowBoost() {
        super("boost_arrow_cont", "ARROW_ID", GameHelper.getBoosterInfo("package.arrow"));
    }
}
