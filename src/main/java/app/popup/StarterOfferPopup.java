/*
 * Builds the starter offer popup from the "starter.offer" shop item: a coin panel with its amount,
 * a grid of reward items, a rotated discount tag on the panel corner, a limit notice and a buy
 * button. Most positions are offsets from the panel's lower-left corner, so moving the panel moves
 * the whole offer. The catalog is loaded before the item is looked up.
 */
package app.popup;

import app.game.core.App;
import app.Config;
import app.popup.widget.RewardItem;
import app.popup.widget.ShineBeam;
import d.e.a.a.shop.ShopItem;
import d.e.a.a.shop.ShopCatalog;
import app.ui.container.PanelBackground;
import app.ui.image.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.effects3.CachedLabel;

import java.util.Locale;
import java.util.Map;

public class StarterOfferPopup extends BasePopup {

    public StarterOfferPopup() {
        super(App.getBundleString("starter_offer_title"), 2);
        buildContent(content);
    }

    @Override
    public void buildContent(Group group) {
        layoutContent(group);
        PanelBackground panel = new PanelBackground("popups_atlas", "container");
        panel.setSize(330.0F, 160.0F);
        // With alignment 1 the x is the panel's centre, so the 330-wide panel is centred in the
        // group.
        panel.setX(group.getWidth() / 2.0F, 1);
        panel.setY(group.getHeight() - 290.0F);
        Actor shadow = new AtlasImage("popups_atlas", "shadow_container");
        AtlasImage coins = new AtlasImage("popups_atlas", "pile_of_coins");
        Actor shine = new ShineBeam("shine_beam");
        coins.setOrigin(1);
        coins.setScale(1.2F);
        float panelX = panel.getX();
        // The shadow's centre is read before the shadow is moved below, so it reflects the shadow
        // as constructed; the coins are centred there, offset by the panel corner and raised 25
        // units.
        float coinsX = shadow.getX(1) + panelX + 0.0F;
        float panelY = panel.getY();
        coins.setPosition(coinsX, shadow.getY(1) + panelY + 25.0F, 1);
        shadow.setPosition(panel.getX() + 0.0F, panel.getY() + 5.0F);
        shine.setPosition(panel.getX() + 3.0F, panel.getY() + 0.0F);
        shine.setOrigin(1);
        shine.setScale(0.85F);
        // Actors draw in the order added, so the coins sit over the shine, the shadow and the
        // panel.
        group.addActor(panel);
        group.addActor(shadow);
        group.addActor(shine);
        group.addActor(coins);
        ShopCatalog.ensureLoaded();
        ShopItem offer = ShopCatalog.findItem("starter.offer");
        // The amount shown beside the coin icon is the offer's sortOrder field.
        Actor coinsLabel = App.createStyledLabel("" + offer.sortOrder, App.localize("clear_level_offer_coins"),
                Config.mainFont, "PopupAbs");
        Actor coinIcon = new AtlasImage("popups_atlas", "coin");
        coinIcon.setPosition(panel.getX() + 35.0F, panel.getY() + 15.0F);
        coinsLabel.setPosition(panel.getX() + 80.0F, panel.getY() + 20.0F);
        group.addActor(coinIcon);
        group.addActor(coinsLabel);
        Actor plus = App.createStyledLabel("+", App.localize("clear_level_offer_plus"), Config.mainFont, "PopupAbs");
        plus.setPosition(panel.getX() + 145.0F, panel.getY() + 60.0F);
        group.addActor(plus);
        int column = 0;
        int row = 0;
        for (Map.Entry<String, Integer> entry : offer.rewards.entrySet()) {
            Actor item = new RewardItem(entry.getKey(), entry.getValue().intValue());
            // Items sit in two columns 70 apart and rows 65 apart going upward, in the map's
            // iteration order; the third entry, for example, gets column 0 and row 1, landing 170
            // right and 95 up from the panel corner.
            item.setPosition(panel.getX() + 170.0F + column * 70, panel.getY() + 30.0F + row * 65);
            group.addActor(item);
            // two items per row
            if (++column > 1) {
                row++;
                column = 0;
            }
        }
        AtlasImage tag = new AtlasImage("popups_atlas", "red_tag");
        tag.setOrigin(1);
        tag.setRotation(12.0F);
        CachedLabel discount = App.createStyledLabel(App.formatLocalized("clear_discount_coins", offer.badge),
                App.localize("clear_discount_coins"), Config.tagFont, "PopupAbs");
        discount.setAlignment(1);
        discount.setPosition(tag.getWidth() / 2.0F + 0.0F, tag.getHeight() / 2.0F + 2.0F, 1);
        Group tagGroup = new Group();
        // Disabled touch keeps the decorative tag from catching taps meant for the panel below it.
        tagGroup.setTouchable(Touchable.disabled);
        tagGroup.setSize(tag.getHeight(), tag.getWidth());
        tagGroup.setOrigin(1);
        // Centred 12 units right of the panel's left edge and 14 below its top, so the tag
        // straddles the top-left corner.
        tagGroup.setPosition(panel.getX() + 12.0F, panel.getTop() + -14.0F, 1);
        tagGroup.addActor(tag);
        tagGroup.addActor(discount);
        tagGroup.setRotation(12.0F);
        group.addActor(tagGroup);
        Actor limit = App.createStyledLabel(App.getBundleString("starter_offer_limit"), App.localize("starter_offer_limit"),
                Config.mainFont, "PopupAbs");
        limit.setPosition(group.getWidth() / 2.0F + 0.0F, 105.0F, 1);
        group.addActor(limit);
        // The label is the price followed by the upper-cased currency; tapping runs ShowItemAction
        // with this popup and the offer.
        Actor buyButton = createStandardButton(offer.price + " " + offer.currency.toUpperCase(Locale.getDefault()),
                new ShowItemAction(this, offer));
        buyButton.setX(group.getWidth() / 2.0F, 1);
        group.addActor(buyButton);
    }

}
