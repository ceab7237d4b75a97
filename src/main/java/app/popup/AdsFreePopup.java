/*
 * Builds the remove-ads popup: a centred localized message, a shine image with the remove-ads
 * image centred over it, and a buy button whose action is a SessionStartTask bound to the
 * "remove.ads" shop item. The current player's dismiss count decides whether a "do not show again"
 * checkbox is added. Without the checkbox, the message block sits 20 units lower. The constructor
 * resets the shared adsDisabled flag and then builds the content, so the popup is complete as soon
 * as it is created.
 */
package app.popup;

import app.effects3.CachedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.TintedImage;
import app.popup.reward.action.BoostCheckButton;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class AdsFreePopup extends TitledPopup {
    /**
     * Dismiss-count steps. buildContent reads only the last entry, so with these values the
     * checkbox needs a count above 35, that is 36 or more.
     */
    public static int[] thresholds = {1, 5, 15, 35};
    /**
     * Static, so it is shared by every instance; each new popup resets it to false before
     * building.
     */
    public static boolean adsDisabled = false;

    @Override
    public void buildContent(Group content) {
        layoutContent(this.content);
        CachedLabel bodyLabel = GameApp.createLocalizedLabel("ads_remove_popup", GameConfig.colorPrimary, "PopupAbs");
        bodyLabel.setAlignment(1);
        bodyLabel.layout();
        TintedImage leftIcon = new TintedImage("popups_atlas", "shine effect");
        Actor rightIcon = new TintedImage("popups_atlas", "remove_ads_forever");
        leftIcon.setOrigin(1);
        leftIcon.setPosition(content.getWidth() / 2.0f, 300.0f, 1);
        // getX(1) and getY(1) read the left icon's centre, so this image is drawn centred on top
        // of it; this only works after the left icon has been positioned.
        rightIcon.setPosition(leftIcon.getX(1), leftIcon.getY(1), 1);
        Actor adBlock = GameApp.fitToWidth(bodyLabel, 340.0f);
        // Centring uses the label's own width rather than the width of the wrapper returned by
        // fitToWidth.
        adBlock.setPosition((content.getWidth() / 2.0f) - (bodyLabel.getWidth() / 2.0f), 120.0f);
        ShopItem shopItem = ShopCatalog.findItem("remove.ads");
        Actor buyButton = createStandardButton(GameApp.getBundleString("ads_remove_popup_buy"), new SessionStartTask(this, shopItem));
        // Align 1 centres the button horizontally; its y stays at the default.
        buyButton.setX(content.getWidth() / 2.0f, 1);
        // The opt-out checkbox only appears once the count exceeds the last threshold
        if (GameApp.getCurrentPlayer().getAdsDismissCount() > thresholds[thresholds.length - 1]) {
            BoostCheckButton skipAdsCheck = new BoostCheckButton("do_not_show_again");
            skipAdsCheck.setPosition(content.getWidth() / 2.0f, 100.0f, 1);
            content.addActor(skipAdsCheck);
        } else {
            // Without the checkbox, the message moves from y 120 to y 100, the y where the
            // checkbox centre would otherwise be.
            adBlock.moveBy(0.0f, -20.0f);
        }
        // Child order sets draw order, so the remove-ads image draws over the shine and the
        // message block draws last.
        content.addActor(leftIcon);
        content.addActor(rightIcon);
        content.addActor(buyButton);
        content.addActor(adBlock);
    }

    public AdsFreePopup() {
        super(GameApp.getBundleString("ads_free_popup_title"), 3);
        adsDisabled = false;
        buildContent(this.content);
    }
}
