/*
 * When run, asks AdController to show an ad, passing a PopupListener that holds the offer popup
 * and the content group given at construction.
 */
package app.popup;

import app.config.AdController;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ShowAdsRunnable implements Runnable {
    public final WoodenPackageOfferPopup popup;
    public final Group content;

    @Override
    public final void run() {
        WoodenPackageOfferPopup p = this.popup;
        Group grp = this.content;
        AdController.showAd(new PopupListener(p, grp));
    }

    public ShowAdsRunnable(WoodenPackageOfferPopup p, Group grp) {
        this.popup = p;
        this.content = grp;
    }
}
