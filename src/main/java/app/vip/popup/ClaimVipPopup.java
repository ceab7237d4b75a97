/*
 * Builds the VIP claim popup: the random-booster and coin rows, laid out like the offer popup,
 * then a footer chosen by SubscriptionManager.isClaimable(). When claimable, a claim button runs
 * GiftClaimRunnable and, with more than one day remaining, a label shows that day count; otherwise
 * a TimerGroup counts down the cooldown from the stored last-claim timer. TimerGroup calls
 * buildContent again when the cooldown ends, so this method is also the refresh path.
 */
package app.vip.popup;

import app.board2.GameHelper;
import app.config.SignatureTimer;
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
import d.e.a.a.shop.SubscriptionManager;

public class ClaimVipPopup extends ContainerPopup {

    public ClaimVipPopup() {
        super("claim_vip_popup_title", 3, 3, ContainerPopup.PopupConfig.DEFAULT);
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
        boxImage.setX(sliderVip.getX(8) + 7f, 8);
        boxImage.setY(sliderVip.getY(4), 4);
        content.addActor(boxImage);

        CachedLabel randomBoostText = GameApp.createLocalizedLabel("claim_vip_popup_random_boost_text", GameConfig.colorPrimary, "PopupAbs");
        randomBoostText.setAlignment(1);
        randomBoostText.setY(sliderVip.getY(1), 1);
        content.addActor(randomBoostText);

        Actor sliderCoins = new MinSizeActor(sliderBar, 321f, 57f);
        sliderCoins.setX(this.content.getWidth() / 2, 1);
        // This bar's top lies 20 below the bottom of the booster bar.
        sliderCoins.setY(sliderVip.getY(4) - 20f, 2);
        content.addActor(sliderCoins);

        float pileOfCoinsXOffset = 12f;
        Actor coinsIcon = new RegionImage("popups_atlas", "pile_of_coins");
        coinsIcon.setX(sliderCoins.getX(8) + pileOfCoinsXOffset, 8);
        coinsIcon.setY(sliderCoins.getY(4), 4);
        content.addActor(coinsIcon);

        String coinsTextKey = "claim_vip_popup_coins_text";
        CachedLabel coinsText = GameApp.createLocalizedLabel(coinsTextKey, GameConfig.colorPrimary, "PopupAbs");
        coinsText.setAlignment(1);
        coinsText.setY(sliderCoins.getY(1), 1);
        content.addActor(coinsText);

        // Both labels start at the rightmost icon edge so their text columns line up.
        float MaxRight = Math.max(boxImage.getRight(), coinsIcon.getRight());
        randomBoostText.setX(MaxRight, 8);
        coinsText.setX(MaxRight, 8);

        // The state is read once per build, so the footer only changes when buildContent runs
        // again.
        if (SubscriptionManager.getInstance().isClaimable()) {
            float claimBtnWidth = sliderCoins.getWidth() * 0.9f;
            float claimY = sliderCoins.getY(4) - 20f;

            final Group claimBtn = new Group();
            claimBtn.setY(claimY, 2);

            final NinePatch claimBtnBg = GameApp.getAtlasByName("popups_atlas").createPatch("action_button");

            final String claimBtnText = "claim_vip_popup_claim_btn";
            final Label claimBtnTextBase = GameApp.createLocalizedPlainLabel(claimBtnText);
            Actor claimBtnBgScalable = new MinSizeActor(claimBtnBg, claimBtnWidth, 0f);
            claimBtnBgScalable.setY(0f, 4);
            claimBtnBgScalable.setX(0f, 8);

            claimBtnTextBase.setAlignment(1);
            claimBtnTextBase.setX(claimBtnBgScalable.getWidth() / 2, 1);
            // The text's x and y are in the button group's local coordinates, where the
            // background's bottom-left is the origin.
            claimBtnTextBase.setY(claimBtnBgScalable.getHeight() / 2 - GameHelper.scaleValue(-15f), 1);

            claimBtn.addActor(claimBtnBgScalable);
            claimBtn.addActor(claimBtnTextBase);
            // Sizing comes before the centered setX and the repeated top-aligned setY, because
            // both alignments use the group's width and height.
            claimBtn.setSize(claimBtnBgScalable.getWidth(), claimBtnBgScalable.getHeight());
            claimBtn.setX(480 / 2.0f, 1);
            claimBtn.setY(claimY, 2);

            GameHelper.setupListeners(claimBtn, claimBtnText, new GiftClaimRunnable(this));
            content.addActor(claimBtn);

            // With 3 days remaining the formatted label shows 3; with 1 or fewer no label is
            // added.
            int MAX_CLAIM = SubscriptionManager.getInstance().getDaysRemaining();
            if (MAX_CLAIM > 1) {
                String availableGiftsText = "claim_vip_popup_available_gifts_text";
                final CachedLabel availableGiftsTextInfo = GameApp.createStyledLabel(GameApp.formatLocalized(availableGiftsText, MAX_CLAIM),
                        GameApp.localize(availableGiftsText), GameConfig.colorPrimary, "PopupAbs");
                availableGiftsTextInfo.setAlignment(1);
                availableGiftsTextInfo.setX(claimBtn.getX(1), 1);
                availableGiftsTextInfo.setY(claimBtn.getY(4) - 10f, 2);
                content.addActor(availableGiftsTextInfo);
            }
        } else {
            final String nextClaimTextKey = "claim_vip_popup_next_claim_text";
            Label nextClaimTextBase = GameApp.createLocalizedLabel(nextClaimTextKey, GameConfig.colorPrimary, "PopupAbs");
            nextClaimTextBase.setAlignment(1);
            // The text's top is 20 below the coins bar and it is centered at x = 240; the timer
            // bar's top is then tied to this text's bottom.
            nextClaimTextBase.setY(sliderCoins.getY(4) - 20f, 2);
            nextClaimTextBase.setX(480 / 2.0f, 1);
            content.addActor(nextClaimTextBase);

            float nextClaimBtnWidth = sliderCoins.getWidth() * 0.9f;
            float nextClaimBtnY = nextClaimTextBase.getY(4);

            NinePatch nextClaimTextBaseBg = GameApp.getAtlasByName("popups_atlas").createPatch("non_active_btn");
            
            final StringBuilder builder = new StringBuilder();
            // The same SignatureTimer and StringBuilder go to TimerGroup, which rewrites the
            // builder and sets it on timerLabel about once per second.
            final SignatureTimer lastClaimTs = SubscriptionManager.getInstance().lastClaimTime;
            // The remaining time is computed now so the label has text before TimerGroup's first
            // update, which comes only after more than a second.
            long remainingCooldown = lastClaimTs.remainingMillis(GameApp.instance.tickGcTimer(500L));
            GameHelper.appendDuration(builder, remainingCooldown);

            final Label timerLabel = GameApp.createStyledLabel(builder,
                    GameApp.localize("claim_vip_popup_next_claim_timer_text"), GameConfig.colorLight, "PopupAbs");

            Actor nextClaimtTextBaseBgScalable = new MinSizeActor(nextClaimTextBaseBg, nextClaimBtnWidth, 0f);
            nextClaimtTextBaseBgScalable.setY(0f, 4);
            nextClaimtTextBaseBgScalable.setX(0f, 8);

            timerLabel.setAlignment(1);
            timerLabel.setX(nextClaimtTextBaseBgScalable.getWidth() / 2, 1);
            timerLabel.setY(nextClaimtTextBaseBgScalable.getHeight() / 2, 1);

            // TimerGroup gets this popup so it can rebuild the content once the timer expires; the
            // background and label become its children.
            final Group timerGroup = new TimerGroup(this, lastClaimTs, builder, timerLabel);
            timerGroup.setY(nextClaimBtnY, 2);

            timerGroup.addActor(nextClaimtTextBaseBgScalable);
            timerGroup.addActor(timerLabel);
            timerGroup.setSize(nextClaimtTextBaseBgScalable.getWidth(), nextClaimtTextBaseBgScalable.getHeight());
            // As with the claim button, size is set first so the centered and top-aligned
            // positions use the real bounds.
            timerGroup.setX(480 / 2.0f, 1);
            timerGroup.setY(nextClaimBtnY, 2);
            content.addActor(timerGroup);
        }
    }

}
