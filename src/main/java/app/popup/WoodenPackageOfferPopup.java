/*
 * Shows a coin-priced package offer in a sliding ExitPanel with a buy button showing a label, a
 * coin icon and the price. It adds a smaller watch-ad button when an ad is available and
 * GameStats.musicEnabled is false. Building the buy button stores the price and a
 * PackageOfferRewardAction in PurchaseState. Closing while crowns are held and the panel has not
 * slid only slides the panel out. show slides the content in from past the right screen edge.
 */
package app.popup;

import app.board2.GameHelper;
import app.config.AdController;
import app.config.ScreenMetrics;
import app.game.core.CrownRushManager;
import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.game.level.GameScreen;
import app.popup.reward.PopupManager;
import app.popup.reward.action.CrownLosePopup;
import app.popup.reward.action.OutOfMovesOffer;
import app.popup.shop.PurchaseState;
import d.e.a.a.shop.PurchaseRecord;
import app.state.GameStats;
import app.ui.scale.MinSizeActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.util.Utils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.Interpolation;

public class WoodenPackageOfferPopup extends ExitDialog {
    /**
     * Offer being sold. Its id goes to the buy listener, its price to the label and PurchaseState,
     * and PackageOfferRewardAction reads it back.
     */
    public PurchaseRecord offer;

    @Override
    public Group createContent() {
        OutOfMovesOffer offerItem = new OutOfMovesOffer(offer);
        // Centred at (180, 115), the midpoint of a 360 by 230 area.
        offerItem.setPosition(180f, 115f, Align.center);
        return offerItem;
    }

    @Override
    public Group createFooter() {
        CrownLosePopup footer = new CrownLosePopup();
        footer.setPosition(180f, 115f, Align.center);
        return footer;
    }

    /**
     * offer is assigned before buildContent, which reads offer.price and offer.id.
     */
    public WoodenPackageOfferPopup(final PurchaseRecord offer) {
        super(GameApp.getBundleString("wooden_popup_title"), 7);
        this.offer = offer;
        buildContent(this.content);
    }

    /**
     * Panel rectangle is 360 by 230 normalized units, centred horizontally and 100 units up. If
     * content is 480 wide and the width normalizes to 360, x = 240 - 180 = 60.
     */
    public Rectangle createLayout(Group content) {
        Rectangle layout = new Rectangle();
        layout.width = GameHelper.normalizeScale(360f);
        layout.x = content.getWidth() / 2f - layout.width / 2f;
        layout.height = GameHelper.normalizeScale(230f);
        layout.y = GameHelper.normalizeScale(100f);
        return layout;
    }

    @Override
    public void buildContent(Group content) {
        layoutContent(this.content);
        this.contentGroup = new ExitPanel(this, createLayout(content));
        content.addActor(this.contentGroup);
        Group offerButton = new Group();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameApp.getLocalizedFont("wooden_popup_package_offer_action");
        Label actionLabel = new Label(GameApp.getBundleString("wooden_popup_package_offer_action_prefix"), labelStyle);
        RegionImage coinIcon = new RegionImage("popups_atlas", "coin");
        Label priceLabel = new Label(Utils.createBuilderFrom("").append(offer.price).toString(), labelStyle);
        MinSizeActor buttonImage = new MinSizeActor(GameApp.getAtlasByName("popups_atlas").createPatch("action_button"), 0.0f, 55.0f);
        // Label and price share a y 47 units below the button top. The coin follows the label by
        // 10 units, and the price starts 5 units inside the coin's right edge.
        actionLabel.setY(buttonImage.getHeight() - GameHelper.normalizeScale(47.0f));
        coinIcon.setY(Utils.computeYFromBottom(coinIcon, 2.0f, buttonImage.getHeight() / 2.0f) - GameHelper.normalizeScale(3.0f));
        coinIcon.setX(actionLabel.getRight() + GameHelper.normalizeScale(10.0f));
        priceLabel.setY(buttonImage.getHeight() - GameHelper.normalizeScale(47.0f));
        priceLabel.setX(coinIcon.getRight() + GameHelper.normalizeScale(-5.0f));
        offerButton.addActor(actionLabel);
        offerButton.addActor(coinIcon);
        offerButton.addActor(priceLabel);
        // Background is 70 units wider than the label-coin-price row, and the row is centred in
        // it. A row ending at 150 gives a 220-wide background and a row x of 35.
        buttonImage.setWidth(priceLabel.getRight() + 70.0f);
        offerButton.setWidth(priceLabel.getRight());
        offerButton.setX(buttonImage.getWidth() / 2.0f - offerButton.getWidth() / 2.0f);
        Group buttonGroup = new Group();
        buttonGroup.addActor(buttonImage);
        buttonGroup.addActor(offerButton);
        buttonGroup.setSize(buttonImage.getWidth(), buttonImage.getHeight());
        // Price and reward action are stored at build time, before any tap on the button.
        PurchaseState.setValue(offer.price);
        PurchaseState.setPending(new PackageOfferRewardAction(this));
        GameHelper.setupListenersPair(buttonGroup, offer.id, Utils.appendPairAndToString(Utils.createBuilderFrom("popup("), this.title, ")"), new LevelGateRunnable(this));
        buttonGroup.setY(-5.0f);
        buttonGroup.setX(content.getWidth() / 2.0f, Align.center);
        buttonGroup.setY(38.0f);
        content.addActor(buttonGroup);
        if (AdController.isAdAvailable() && !GameStats.musicEnabled) {
            Label.LabelStyle adLabelStyle = new Label.LabelStyle();
            adLabelStyle.font = GameApp.getLocalizedFont("wooden_popup_package_offer_action");
            Actor adLabel = GameApp.fitToWidth(new Label(GameApp.getBundleString("wooden_popup_package_offer_reward"), adLabelStyle), 200.0f);
            RegionImage adIcon = new RegionImage("popups_atlas", "watch_ads_tag");
            MinSizeActor adButtonImage = new MinSizeActor(GameApp.getAtlasByName("popups_atlas").createPatch("blue_btn"), 0.0f, 0.0f);
            // The image is still at the origin, so its centre is half its height; the label's
            // centre goes 14 units above that. Once the width is set to label width plus 40, the
            // label is centred horizontally.
            adLabel.setY(14.0f + adButtonImage.getY(Align.center), Align.center);
            adButtonImage.setWidth(adLabel.getWidth() + 40.0f);
            adLabel.setX(adButtonImage.getX(Align.center), Align.center);
            // Watch-ad tag starts 31 units before the button's right end, so it overhangs it.
            adIcon.setX(adButtonImage.getWidth() + GameHelper.normalizeScale(-31.0f));
            adIcon.setY(Utils.computeYFromBottom(adIcon, 2.0f, adButtonImage.getHeight()) - GameHelper.normalizeScale(6.0f));
            Group adContainer = new Group();
            adContainer.addActor(adButtonImage);
            adContainer.addActor(adLabel);
            adContainer.addActor(adIcon);
            adContainer.setSize(adButtonImage.getWidth(), adButtonImage.getHeight());
            GameHelper.setupListeners(adContainer, Utils.appendPairAndToString(new StringBuilder("popup("), this.title, ")"), new ShowAdsRunnable(this, adContainer));
            // Ad button sits below the buy button at y -65, scaled to 0.8.
            adContainer.setY(-65.0f);
            adContainer.setScale(0.8f);
            adContainer.setX(content.getWidth() / 2.0f, Align.center);
            content.addActor(adContainer);
        }
        // Exit taps go through requestClose so the crown check applies.
        GameHelper.setupListenersSimple(this.exitButton, this::requestClose);
    }

    @Override
    public boolean requestClose() {
        // With crowns held, the first close only slides the panel out and the popup stays. Once
        // the panel has slid, or with no crowns, DismissPopupTask2 runs at once. Both paths return
        // false.
        if (CrownRushManager.getInstance().getCrownCount() > 0 && !this.contentGroup.slid) {
            this.contentGroup.slideOut();
            return false;
        }
        new DismissPopupTask2(this).run();
        return false;
    }

    @Override
    public void show() {
        // show does not call super.show, so it enables touch and focus and zeroes the dimmer alpha
        // itself.
        setTouchable(Touchable.enabled);
        focused = true;
        this.dimmer.getColor().a = 0.0f;
        this.content.setScale(1.0f);
        // Content starts one screen width plus the offset to the right, then moves back by the
        // same amount. With offset 20 it shifts 500 right, then after 0.25 s swings 500 left over
        // 0.5 s.
        this.content.moveBy(ScreenMetrics.getOffsetX() + 480, 0f);
        setVisible(true);
        GameScreen gs = GameScreen.instance;
        if (gs != null) {
            // pendingCount is only taken when a game screen exists.
            this.pendingCount = gs.prepareTurn();
        }
        // Dimmer fades to moveOffset alpha over 0.3 s only when this is the sole popup; otherwise
        // it stays transparent.
        if (PopupManager.getInstance().getPopupCount() == 1) {
            this.dimmer.addAction(Actions.alpha(this.moveOffset, 0.3f));
        }
        this.content.addAction(Actions.sequence(Actions.delay(0.25f), Actions.moveBy(-(ScreenMetrics.getOffsetX() + 480), 0f, 0.5f, new Interpolation.SwingOut(0.5f)), Actions.run(this::getClass), Actions.run(this::getClass)));
    }
}
