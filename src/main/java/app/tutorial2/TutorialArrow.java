/*
 * Group holding the hidden "bottom_arrow" image from the tutorial atlas; shown is a plain flag
 * with no logic in this class.
 */
package app.tutorial2;

import app.game.hud.RegionImage;
import app.home.ScaleAwareGroup;

public class TutorialArrow extends ScaleAwareGroup {
    public RegionImage arrowImage;
    public boolean shown;

    public TutorialArrow() {
        this.arrowImage = new RegionImage("tutorial_atlas", "bottom_arrow");
        addActor(this.arrowImage);
        this.arrowImage.setVisible(false);
    }
}
