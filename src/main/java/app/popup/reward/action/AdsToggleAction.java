/*
 * Toggles an ads-removal check button. Each run flips checked, attaches or detaches the ads image
 * in the group to match, and saves the new state in the current player's "flag.popup.remove.ads"
 * flag.
 */
package app.popup.reward.action;

import app.game.core.GameApp;
import app.game.hud.TintedImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class AdsToggleAction implements Runnable {
    public final BoostCheckButton checkButton;

    public final TintedImage adsImage;

    public final Group group;

    public AdsToggleAction(BoostCheckButton checkButton, TintedImage adsImage, Group group) {
        this.checkButton = checkButton;
        this.adsImage = adsImage;
        this.group = group;
    }

    @Override
    public final void run() {
        BoostCheckButton checkButton = this.checkButton;
        Actor adsImage = this.adsImage;
        Group cntGroup = this.group;

        // A checked button means the image is attached, so unchecking detaches it and clears the
        // flag.
        if (checkButton.checked) {
            checkButton.checked = false;
            adsImage.remove();
            GameApp.getCurrentPlayer().setFlag("flag.popup.remove.ads", false);
        } else {
            checkButton.checked = true;
            cntGroup.addActor(adsImage);
            GameApp.getCurrentPlayer().setFlag("flag.popup.remove.ads", true);
        }
    }
}
