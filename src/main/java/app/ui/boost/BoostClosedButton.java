/*
 * Placeholder for a locked booster: shows the boost_closed image, replaces any listeners with a
 * CloseAction given 18, and takes the image's size.
 */
package app.ui.boost;

import d.e.a.a.actor.SimpleActor;
import app.game.hud.RegionImage;
import app.ui.listeners.CloseAction;

public class BoostClosedButton extends SimpleActor {
    public BoostClosedButton() {
        setTransform(false);
        RegionImage btnClose = new RegionImage("density_in_game_ui_atlas", "boost_closed");
        addActor(btnClose);
        clearListeners();
        addListener(new CloseAction(18));
        setSize(btnClose.getWidth(), btnClose.getHeight());
    }
}
