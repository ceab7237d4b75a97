/*
 * Builds a popup that sells the shop item "dont.give.up.offer": a coin box with a pile of coins
 * over spinning rays, the item's coin figure, its rewards in a two-column grid, a tilted discount
 * tag, an offer line and a buy button showing price and currency. The constructor passes the title
 * and layout index 2 to PopupBase, stores the close callback and builds the content. PopupBase's
 * layoutContent runs first, so content is already sized when the rest of the layout reads its
 * width and height. Closing goes through requestClose, which removes the popup via PopupManager
 * and then runs the callback.
 */
package app.popup;

import app.board2.GameHelper;
import app.effects3.CachedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.TintedImage;
import app.popup.reward.PopupManager;
import app.popup.reward.action.ClearBoostGroup;
import app.popup.reward.action.SpinningRays;
import app.popup.shop.PurchaseState;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;
import app.ui.scale.MinSizeActor;
import app.util.Utils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import java.util.Locale;
import java.util.Map;

public class DontGiveUpPopup extends PopupBase {
    public Runnable onClose;

    /**
     * Layout index 2 makes PopupBase crop the paper to 0.54 and the large sheet to 0.55 of their
     * height.
     */
    public DontGiveUpPopup(Runnable onClose) {
        super(GameApp.getBundleString("dont_give_up_title"), 2);

        this.onClose = onClose;

        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        // Must come first: it sizes content and creates exitButton, and both are used below;
        // before it runs, content's size is still zero.
        layoutContent(content);

        final MinSizeActor coinsBox = new MinSizeActor("popups_atlas", "container");
        coinsBox.setSize(330f, 160f);
        coinsBox.setX(content.getWidth() / 2f, Align.center);
        coinsBox.setY(content.getHeight() - 290f);

        final Actor shadow = new TintedImage("popups_atlas", "shadow_container");

        final TintedImage coinPile = new TintedImage("popups_atlas", "pile_of_coins");
        final Actor shine = new SpinningRays("shine_beam");

        coinPile.setOrigin(Align.center);
        coinPile.setScale(1.2f);
        // Runs before the shadow is moved on the next line, so shadow.getX/getY(Align.center) is
        // only half the shadow's size; the pile is centred where the shadow will sit, 25 higher.
        coinPile.setPosition(coinsBox.getX() + shadow.getX(Align.center) + 0f, coinsBox.getY() + shadow.getY(Align.center) + 25f, Align.center);
        shadow.setPosition(coinsBox.getX() + 0f, coinsBox.getY() + 5f);
        shine.setPosition(coinsBox.getX() + 3f, coinsBox.getY() + 0f);
        shine.setOrigin(Align.center);
        shine.setScale(0.85f);

        // The order of adding is the draw order: box, then shadow, then rays, with the coin pile
        // drawn on top.
        content.addActor(coinsBox);
        content.addActor(shadow);
        content.addActor(shine);
        content.addActor(coinPile);

        final ShopItem clearItem = ShopCatalog.findItem("dont.give.up.offer");

        // The figure shown is clearItem.sortOrder turned into text.
        final Actor coinsLabel = GameApp.createStyledLabel(Utils.createBuilderFrom("").append(clearItem.sortOrder).toString(), GameApp.localize("clear_level_offer_coins"), GameConfig.colorPrimary, "PopupAbs");
        final Actor coin = new TintedImage("popups_atlas", "coin");

        coin.setPosition(coinsBox.getX() + 35f, coinsBox.getY() + 15f);
        coinsLabel.setPosition(coinsBox.getX() + 80f, coinsBox.getY() + 20f);

        content.addActor(coin);
        content.addActor(coinsLabel);

        final Actor coinOffer = GameApp.createStyledLabel("+", GameApp.localize("clear_level_offer_plus"), GameConfig.colorPrimary, "PopupAbs");

        coinOffer.setPosition(coinsBox.getX() + 145f, coinsBox.getY() + 60f);

        content.addActor(coinOffer);

        // Lays the rewards out two per row, starting 170 right and 30 up from the box corner. With
        // three rewards they land at offsets (170,30), (240,30) and (170,95).
        int colIdx = 0, itemsAdded = 0;

        for (Map.Entry<String, Integer> itemEntry : clearItem.rewards.entrySet()) {
            final ClearBoostGroup boostItem = new ClearBoostGroup(itemEntry.getKey(), itemEntry.getValue());
            boostItem.setPosition(coinsBox.getX() + 170f + colIdx * 70, coinsBox.getY() + 30f + itemsAdded * 65);

            content.addActor(boostItem);

            // The pre-increment makes colIdx 2 after each second item, which starts a new row 65
            // higher and resets the column.
            if (++colIdx > 1) {
                itemsAdded += 1;
                colIdx = 0;
            }
        }

        final TintedImage shineTag = new TintedImage("popups_atlas", "red_tag");
        shineTag.setOrigin(Align.center);
        shineTag.setRotation(12);

        // The tag text is the "clear_discount_coins" string formatted with clearItem.badge.
        final CachedLabel discountLabel = GameApp.createStyledLabel(GameApp.formatLocalized("clear_discount_coins", clearItem.badge), GameApp.localize("clear_discount_coins"), GameConfig.colorLight, "PopupAbs");
        discountLabel.setAlignment(Align.center);
        // Positions are local to discountGroup, so the label is centred on the tag, 2 higher.
        discountLabel.setPosition(shineTag.getWidth() / 2.f + 0f, shineTag.getHeight() / 2.f + 2f, Align.center);

        final Group discountGroup = new Group();
        // Neither the tag nor its label takes touch input.
        discountGroup.setTouchable(Touchable.disabled);
        discountGroup.setSize(shineTag.getHeight(), shineTag.getWidth());
        discountGroup.setOrigin(Align.center);
        discountGroup.setPosition(coinsBox.getX() + 12f, coinsBox.getTop() + -14f, Align.center);
        discountGroup.addActor(shineTag);
        discountGroup.addActor(discountLabel);

        // The tag already has 12 degrees of its own, so it is drawn at 24 degrees in total, while
        // the label turns only the group's 12.
        discountGroup.setRotation(12);

        content.addActor(discountGroup);

        final Actor offerLabel = GameApp.createStyledLabel(GameApp.getBundleString("dont_give_up_offer"), GameApp.localize("dont_give_up_offer"), GameConfig.colorPrimary, "PopupAbs");
        offerLabel.setPosition(content.getWidth() / 2f + 0f, 105f, Align.center);

        content.addActor(offerLabel);

        PurchaseState.reset();

        // The caption is the price, a space and the currency in upper case under the default
        // locale, e.g. price "0.99" with currency "usd" gives "0.99 USD".
        final Actor buyBtn = createStandardButton(clearItem.price + " " + clearItem.currency.toUpperCase(Locale.getDefault()), new ConnectRunnable(this, clearItem));
        buyBtn.setX(content.getWidth() / 2f, Align.center);

        content.addActor(buyBtn);

        // exitButton is only set inside layoutContent, so this line has to follow it.
        GameHelper.setupListenersSimple(exitButton, new ScreenCloseRunnable(this));
    }

    @Override
    public boolean requestClose() {
        // onClose is run with no null check, so the constructor must be given a callback.
        PopupManager.getInstance().closeSpecific(this);

        onClose.run();

        return false;
    }
}
