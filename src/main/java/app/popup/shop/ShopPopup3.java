/*
 * Builds the shop panel: a container image with a localized title near its top and, while ads are
 * not removed, an ad-removal strip with a label under it. The container is raised to make room for
 * that strip. Once ads are removed, reset drops the strip, lowers the container and sets compact.
 * The actor's size is the container's width by the container's top.
 */
package app.popup.shop;

import app.game.core.App;
import app.board2.GameHelper;
import d.e.a.a.actor.SimpleActor;
import app.popup.TitledPopup;
import app.game.hud.RegionImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;

public class ShopPopup3 extends SimpleActor
{
    public RegionImage shopContainer, adsContainer;
    public Label adsRemoveLabel;
    /**
     * True while no ad strip is shown; it guards reset so the strip is removed only once.
     */
    public boolean compact = true;

    public ShopPopup3()
    {
        shopContainer = new RegionImage (App.getAtlasByName ("shop_atlas"), "shop_cont");

        // Raised by normalizeScale(20) when the ad strip will sit beneath it.
        shopContainer.setY (App.getCurrentPlayer ().isAdsRemoved () ? 0 : GameHelper.normalizeScale (20f));

        Label.LabelStyle parent = new Label.LabelStyle ();
        parent.font = App.getLocalizedFont ("wooden_popup_title");

        Label title = new Label (App.getBundleString ("wooden_popup_title_shop"), parent);
        title.setX (shopContainer.getWidth () / 2f - title.getWidth () / 2f);
        // The title's top sits the title offset below the container's top, then nudged up by 8.
        title.setY (shopContainer.getTop () - title.getHeight () - GameHelper.normalizeScale (TitledPopup.getTitleOffset ()) + 8);

        addActor (shopContainer);
        addActor (title);

        if (!App.getCurrentPlayer ().isAdsRemoved ())
        {
            compact = false;

            adsContainer = new RegionImage ("shop_atlas", "ads_remove_cont");
            adsContainer.setX (shopContainer.getWidth () / 2f - adsContainer.getWidth () / 2f);
            // The strip sits at the bottom of this actor.
            adsContainer.setY (GameHelper.normalizeScale (0f));

            adsRemoveLabel = App.createLocalizedBox ("wooden_popup_shop_ad_remove", Color.valueOf ("fff5da"));
            adsRemoveLabel.setX (shopContainer.getWidth () / 2f - adsRemoveLabel.getWidth () / 2f);
            // The label's top sits normalizeScale(11) below the strip's top, centred on the
            // container.
            adsRemoveLabel.setY (adsContainer.getTop () - GameHelper.normalizeScale (11f) - adsRemoveLabel.getHeight ());

            addActor (adsContainer);
            addActor (adsRemoveLabel);
        }

        // The height is the container's top, so it includes the raise while the strip is present.
        setSize (shopContainer.getWidth (), shopContainer.getTop ());
    }

    @Override
    public void reset ()
    {
        // Acts only on the change from ads shown to ads removed; adsContainer and adsRemoveLabel
        // exist only when compact is false, so this check also keeps them from being used while
        // null.
        if (App.getCurrentPlayer ().isAdsRemoved () && !compact)
        {
            compact = true;
            adsContainer.remove ();
            adsRemoveLabel.remove ();

            shopContainer.setY (0f);
            setSize (shopContainer.getWidth (), shopContainer.getTop ());
        }
    }
}
