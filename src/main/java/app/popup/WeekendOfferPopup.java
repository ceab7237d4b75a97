/*
 * Lays out the weekend offer: a boxed coin picture with spinning rays, the coin amount, a grid of
 * reward items, a rotated discount tag, a days-left bar and a buy button. All values come from the
 * shop catalog item under the weekend offer key. Positions are absolute offsets from the box
 * container1, and children are added back to front, so later additions draw on top. Pressing the
 * button hands the popup and the item to PurchaseRunnable.
 */
package app.popup;

import app.effects3.CachedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.TintedImage;
import app.offers.WeekendOffer;
import app.popup.reward.action.ClearBoostGroup;
import app.popup.reward.action.SpinningRays;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;
import app.ui.scale.MinSizeActor;
import app.util.Utils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.Locale;
import java.util.Map;

public class WeekendOfferPopup extends PopupBase {

    public WeekendOfferPopup() {
        super(GameApp.getBundleString("weekend_offer_title"), 2);
        buildContent(content);
    }

    @Override
    public void buildContent(Group container) {

        layoutContent(container);
        MinSizeActor container1 = new MinSizeActor("popups_atlas", "container");
        // A 330 by 160 box, centred horizontally, with its bottom edge 290 below the content's
        // top.
        container1.setSize(330, 160);
        container1.setX(container.getWidth() / 2, 1);
        container1.setY(container.getHeight() - 290);

        Actor imageBg = new TintedImage("popups_atlas", "shadow_container");
        TintedImage imageCoins = new TintedImage("popups_atlas", "weekend_offer_coins");

        Actor imageBeam = new SpinningRays("shine_beam");

        imageCoins.setOrigin(1);
        imageCoins.setScale(1.2f);
        // This is computed while imageBg still has its default position, so getX(1) and getY(1)
        // give half its size. The coins end up centred 20 units above the shadow's final centre,
        // because the shadow is then moved up by 5.
        imageCoins.setPosition(imageBg.getX(1) + container1.getX() + 0f,
                imageBg.getY(1) + container1.getY() + 25f,
                1);

        imageBg.setPosition(container1.getX() + 0f, container1.getY() + 5f);

        imageBeam.setPosition(container1.getX() + 3f, container1.getY() + 0f);
        imageBeam.setOrigin(1);
        imageBeam.setScale(0.85f);

        container.addActor(container1);
        container.addActor(imageBg);
        container.addActor(imageBeam);
        // Added in draw order: box, shadow, rays, and then the coins on top.
        container.addActor(imageCoins);

        WeekendOffer weekendOffer = WeekendOffer.getInstance();
        ShopItem item =
                ShopCatalog.findItem("weekend.offer");

        // The coin figure shown is the item's sortOrder value turned into text.
        Actor coinCount =
                GameApp.createStyledLabel(Utils.createBuilderFrom("")
                                                  .append(item.sortOrder)
                                                  .toString(), GameApp.localize("clear_level_offer_coins"), GameConfig.colorPrimary, "PopupAbs");

        TintedImage coinImage = new TintedImage("popups_atlas", "coin");
        coinImage.setPosition(container1.getX() + 30, container1.getY() + 15);
        coinCount.setPosition(container1.getX() + 75, container1.getY() + 20);

        container.addActor(coinImage);
        container.addActor(coinCount);

        // Plus sign.
        Actor text =
                GameApp.createStyledLabel("+", GameApp.localize("clear_level_offer_plus"), GameConfig.colorPrimary, "PopupAbs");

        text.setPosition(container1.getX() + 145, container1.getY() + 60);
        container.addActor(text);

        int x = 0;
        int y = 0;

        for (Map.Entry<String, Integer> entry : item.rewards.entrySet()) {
            Actor group = new ClearBoostGroup(entry.getKey(),
                    entry.getValue());
            // Rewards fill a two-column grid in the map's iteration order, 70 apart across and 65
            // per row; e.g. the third entry gets x 0 and y 1, so its offset from the box is (170,
            // 95).
            group.setPosition(container1.getX() + 170 + x * 70, container1.getY() + 30 + y * 65);
            container.addActor(group);
            x++;
            if (x > 1) {
                y++;
                x = 0;
            }
        }

        // Discount tag.
        TintedImage discountTag = new TintedImage("popups_atlas", "red_tag");
        discountTag.setOrigin(1);
        discountTag.setRotation(12);
        CachedLabel discountText =
                GameApp.createStyledLabel(GameApp.formatLocalized("clear_discount_coins", item.badge),
                        GameApp.localize("clear_discount_coins"), GameConfig.colorLight, "PopupAbs");
        discountText.setAlignment(1);
        // The text is centred on the tag, 2 units higher. The holder is turned 12 degrees about
        // its centre and pinned near the box's top-left corner.
        discountText.setPosition(0 + discountTag.getWidth() / 2, 2 + discountTag.getHeight() / 2, 1);
        Group discountHolder = new Group();
        discountHolder.setTouchable(Touchable.disabled);
        discountHolder.setSize(discountTag.getHeight(), discountTag.getWidth());
        discountHolder.setOrigin(1);
        discountHolder.setPosition(container1.getX() + 12, container1.getTop() + -14, 1);
        discountHolder.addActor(discountTag);
        discountHolder.addActor(discountText);
        discountHolder.setRotation(12);
        container.addActor(discountHolder);

        // Time left.
        Actor timeBarImage = new TintedImage("popups_atlas", "time_bar");
        timeBarImage.setPosition(0 + container.getWidth() / 2, 110, 1);
        container.addActor(timeBarImage);

        int daysLeft = -1;
        if (weekendOffer.isActive()) {
            // Whole days remaining, rounded down, plus one; e.g. 36 hours gives 1 + 1 = 2, and
            // less than a day gives 1. While the offer is inactive, -1 goes to the formatter.
            daysLeft = (int) (weekendOffer.getRemainingMillis() / 1000 / 3600 / 24) + 1;
        }
        CachedLabel daysLeftLabel =
                GameApp.createStyledLabel(GameApp.formatLocalized("weekend_days", daysLeft),
                        GameApp.localize("weekend_days"), GameConfig.colorPrimary, "PopupAbs");
        daysLeftLabel.setAlignment(1);
        daysLeftLabel.setPosition(0 + container.getWidth() / 2 + 15, 107, 1);
        container.addActor(daysLeftLabel);

        Actor button =
                createStandardButton(item.price + " " + item.currency.toUpperCase(Locale.getDefault()),
                        new PurchaseRunnable(this, item));
        button.setX(container.getWidth() / 2, 1);
        container.addActor(button);
    }
}
