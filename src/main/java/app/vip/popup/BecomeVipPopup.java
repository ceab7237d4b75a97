/*
 * Builds the content of the VIP offer popup: three benefit rows (random boosters, ad-free, coins),
 * each a nine-patch bar with an icon and a localized label, then a try button, an optional price
 * line and a policy text. Each element is placed from the bounds of elements built before it, so
 * reordering the steps moves the layout. The try button starts the subscription purchase through
 * SubsGiftRunnable, and the price line reads the daily.gift.subs shop item.
 */
package app.vip.popup;

import app.billing.api.MockBillingService;
import app.billing.api.PurchaseService;
import app.board2.GameHelper;
import app.effects3.CachedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.popup.ContainerPopup;
import app.ui.scale.MinSizeActor;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;

public class BecomeVipPopup extends ContainerPopup {

    public BecomeVipPopup() {
        super("become_vip_popup_title", 5, 4, ContainerPopup.PopupConfig.DEFAULT);
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);

        NinePatch sliderBar = GameApp.getAtlasByName("popups_atlas").createPatch("slider_bar_vip");

        Actor sliderVip = new MinSizeActor(sliderBar, 321f, 57f);
        sliderVip.setX(this.content.getWidth() / 2, 1);
        sliderVip.setY(this.content.getHeight() - 250f, 2);
        content.addActor(sliderVip);

        Actor boxImage = new RegionImage("popups_atlas", "box_vip_random_boosters");
        // Alignment codes are libGDX Align values (1 center, 2 top, 4 bottom, 8 left); the icon's
        // left edge sits 7 inside the bar's left edge and its bottom on the bar's bottom.
        boxImage.setX(sliderVip.getX(8) + 7f, 8);
        boxImage.setY(sliderVip.getY(4), 4);
        content.addActor(boxImage);


        CachedLabel randomBoostText = GameApp.createLocalizedLabel("become_vip_popup_random_boost_text", GameConfig.colorPrimary, "PopupAbs");
        randomBoostText.setAlignment(1);
        // Only the label's vertical center is set here; its x is set after every icon is placed.
        randomBoostText.setY(sliderVip.getY(1), 1);
        content.addActor(randomBoostText);

        Actor sliderAds = new MinSizeActor(sliderBar, 321f, 57f);
        sliderAds.setX(this.content.getWidth() / 2, 1);
        // getTop() minus getHeight() is the bar's bottom, so a bar 57 high topped at 450 ends at
        // 393 and this bar's top lands at 373.
        sliderAds.setY(sliderVip.getTop() - sliderVip.getHeight() - 20f, 2);
        content.addActor(sliderAds);

        Actor adsIcon = new RegionImage("popups_atlas", "ads_free");
        adsIcon.setX(sliderAds.getX(8) + 12f, 8);
        adsIcon.setY(sliderAds.getY(4), 4);
        content.addActor(adsIcon);

        CachedLabel adsText = GameApp.createLocalizedLabel("become_vip_popup_ads_text", GameConfig.colorPrimary, "PopupAbs");
        adsText.setAlignment(1);
        adsText.setY(sliderAds.getY(1), 1);
        content.addActor(adsText);

        Actor sliderCoins = new MinSizeActor(sliderBar, 321f, 57f);
        sliderCoins.setX(this.content.getWidth() / 2, 1);
        sliderCoins.setY(sliderAds.getTop() - sliderAds.getHeight() - 20f, 2);
        content.addActor(sliderCoins);

        Actor coinsIcon = new RegionImage("popups_atlas", "pile_of_coins");
        coinsIcon.setX(sliderCoins.getX(8) + 12f, 8);
        coinsIcon.setY(sliderCoins.getY(4), 4);
        content.addActor(coinsIcon);

        CachedLabel coinsText = GameApp.createLocalizedLabel("become_vip_popup_coins_text", GameConfig.colorPrimary, "PopupAbs");
        coinsText.setAlignment(1);
        coinsText.setY(sliderCoins.getY(1), 1);
        content.addActor(coinsText);

        // All three labels share one left edge at the rightmost icon edge, so the text columns
        // line up whatever the icon widths.
        float MaxRight = Math.max(Math.max(boxImage.getRight(), adsIcon.getRight()), coinsIcon.getRight());
        randomBoostText.setX(MaxRight, 8);
        adsText.setX(MaxRight, 8);
        coinsText.setX(MaxRight, 8);

        // The button is 90 percent of the bar width, about 289 for a 321-wide bar, with its top 20
        // below the coins bar.
        float tryBtnWidth = sliderCoins.getWidth() * 0.9f;
        float tryY = sliderCoins.getY(4) - 20f;

        Group tryBtn = new Group();
        tryBtn.setY(tryY, 2);

        NinePatch tryBtnBg = GameApp.getAtlasByName("popups_atlas").createPatch("action_button");
        Label tryBtnText = GameApp.createLocalizedPlainLabel("become_vip_popup_try_btn");

        Actor tryBtnBgScalable = new MinSizeActor(tryBtnBg, tryBtnWidth, 0f);
        tryBtnBgScalable.setY(0f, 4);
        tryBtnBgScalable.setX(0f, 8);

        tryBtnText.setAlignment(1);
        tryBtnText.setX(tryBtnBgScalable.getWidth() / 2, 1);
        tryBtnBgScalable.getHeight();
        tryBtnText.getHeight();
        tryBtnText.setY(tryBtnBgScalable.getHeight() / 2 - GameHelper.scaleValue(-15f), 1);

        tryBtn.addActor(tryBtnBgScalable);
        tryBtn.addActor(tryBtnText);
        // Size must be set before the centered setX, because center alignment subtracts half the
        // width; with the size still zero the button would start at 240 instead of being centered
        // on it.
        tryBtn.setSize(tryBtnBgScalable.getWidth(), tryBtnBgScalable.getHeight());
        tryBtn.setX(480 / 2.0f, 1);
        // Top alignment subtracts the height, so it is applied again after setSize to put the top
        // edge at tryY.
        tryBtn.setY(tryY, 2);
        GameHelper.setupListeners(tryBtn, "become_vip_popup_try_btn", new SubsGiftRunnable(this));
        content.addActor(tryBtn);

        // price details are only shown when a real billing service is active
        boolean tracker = false;
        PurchaseService eventTracker = GameHelper.eventTracker;
        // getClass() == matches only MockBillingService itself, so a subclass counts as a real
        // service; a null tracker also hides the price.
        if (eventTracker == null || eventTracker.getClass() == MockBillingService.class) {
            tracker = true;
        }

        if (!tracker) {
            // The item must exist, since its price, currency and trialDays are read without a
            // check to fill the format string.
            ShopItem mtShopItem = ShopCatalog.findItem("daily.gift.subs");
            String piceText = mtShopItem.price;
            String currency = mtShopItem.currency;
            String period = mtShopItem.trialDays;
            CachedLabel tryBtnTextInfo = GameApp.createStyledLabel(GameApp.formatLocalized("become_vip_popup_try_text_format", piceText, currency, period),
                    GameApp.localize("become_vip_popup_try_text_format"), GameConfig.colorPrimary, "PopupAbs");
            tryBtnTextInfo.setAlignment(1);
            tryBtnTextInfo.setX(tryBtn.getX(1), 1);
            tryBtnTextInfo.setY(tryBtn.getY(4) - 10f, 2);
            content.addActor(tryBtnTextInfo);
        }

        float policyX = sliderCoins.getX(8) - 10f;
        // The fitted width, policyWidth minus policyX, is the bar width plus 20: with the bar's
        // left at 80 and width 321, policyX is 70 and the text is fitted to 341, reaching 10 past
        // the bar's right edge at 401.
        float policyWidth = sliderCoins.getWidth() + policyX + 20f;

        Label policyTextBase = GameApp.createLocalizedLabel("become_vip_popup_policy_text", GameConfig.colorLight, "PopupAbs");
        policyTextBase.setAlignment(8);
        Actor policyText = GameApp.fitToWidth(policyTextBase, policyWidth - policyX);
        policyText.setX(policyX, 8);
        // Without an alignment argument setY places the bottom edge, here 150 below the button's
        // bottom.
        policyText.setY(tryBtn.getY(4) - 150f);
        content.addActor(policyText);
    }

}
