/*
 * Runs once a card has been picked and stages the claim step. It enlarges the picked card, plays
 * its entrance and a sound, cross-fades the first prompt into a second one, and builds a claim
 * button and a double-reward ad button that share one DailyGiftTask. It then moves the finger hint
 * onto the claim button and lets the remaining cards reveal themselves one after another.
 */
package app.bonus.card;

import app.board2.GameHelper;
import app.config.AdController;
import app.effects3.BlendedLabel;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.hud.TintedImage;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ClaimAnimationRunnable implements Runnable {

    public final DailyBonusScreen screenRef;
    public final int cardIndex;

    @Override
    public final void run() {
        DailyBonusScreen screen = this.screenRef;
        int index = this.cardIndex;
        // The ShowPromptRunnable sound plays 0.4 s after the pick.
        Action rotateAction = Actions.delay(0.4f, Actions.run(ShowPromptRunnable.INSTANCE));
        screen.cards[index].addAction(rotateAction);
        screen.cards[index].playEntrance();

        float scalePivotX = 1.2f;
        float scalePivotY = 1.2f;
        float scaleFactorX = 0.3f;
        Action scaleAction = Actions.scaleTo(scalePivotX, scalePivotY, scaleFactorX);
        screen.cards[index].addAction(scaleAction);

        String secondLabelText = "daily_bonus_second";
        BlendedLabel secondBoxLabel = App.createLocalizedBox(secondLabelText, GameConfig.colorPrimary);

        Group cardGroup = screen.cardGroup;
        float labelX = cardGroup.getWidth();
        float labelY = cardGroup.getHeight();
        float pivotX = 0.5f;
        float pivotY = 0.5f;
        int layoutMode = 1;
        // Align value 1 centers the label on the middle of cardGroup.
        secondBoxLabel.setPosition(labelX * pivotX, labelY * pivotY, layoutMode);
        secondBoxLabel.setAlignment(layoutMode);
        secondBoxLabel.pack();
        float alphaStart = 0.0f;
        // Starts invisible; the first label fades out over 0.3 s while this one waits 0.3 s and
        // then fades in, so the two texts do not overlap.
        secondBoxLabel.setColor(1.0f, 1.0f, 1.0f, alphaStart);

        cardGroup = screen.cardGroup;
        cardGroup.addActor(secondBoxLabel);

        screen.firstLabel.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        float delayBeforeFadeIn = 0.3f;
        float delayBeforeAction = 0.3f;
        Action afterDelayFadeIn = Actions.delay(delayBeforeAction, Actions.fadeIn(delayBeforeFadeIn));
        secondBoxLabel.addAction(afterDelayFadeIn);

        // Both buttons get this one gift task, so the plain claim and the ad claim finish through
        // the same task.
        DailyGiftTask giftTask = new DailyGiftTask(screen);
        Actor chestBtn = new TintedImage("bonuses_atlas", "action_button");
        Group chestContainer = new Group();
        chestContainer.setSize(chestBtn.getWidth(), chestBtn.getHeight());
        chestContainer.addActor(chestBtn);
        // Centers the button halfway between the base value and the bottom of cardGroup: (y -
        // base) / 2 + base. DailyBonusScreen puts cardGroup at base + 105, so the center lands
        // 52.5 above the base.
        chestContainer.setPosition(screen.getWidth() / 2.0f, (screen.cardGroup.getY() - GameHelper.getBaseValue()) / 2.0f, 1);
        chestContainer.moveBy(0.0f, GameHelper.getBaseValue());

        Actor chestLabel = App.createLocalizedBox("daily_bonus_claim", GameConfig.colorLight);
        chestLabel.setPosition(chestContainer.getWidth() / 2.0f, chestContainer.getHeight() / 2.0f, 1);
        chestContainer.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        chestContainer.addActor(chestLabel);

        Actor adBtn = new TintedImage("bonuses_atlas", "ad_action_button");
        Group adContainer = new Group();
        adContainer.setSize(adBtn.getWidth(), adBtn.getHeight());
        adContainer.addActor(adBtn);
        // Same height as the claim button, 145 units right of screen center.
        adContainer.setPosition(screen.getWidth() / 2.0f + 145f, (screen.cardGroup.getY() - GameHelper.getBaseValue()) / 2.0f, 1);
        adContainer.moveBy(0f, GameHelper.getBaseValue());

        Actor adTag = new TintedImage("bonuses_atlas", "watch_ads_tag");
        // Top-right corner tag, sticking out 7 units past both edges.
        adTag.setPosition(adContainer.getWidth() - adTag.getWidth() + 7f, adContainer.getHeight() - adTag.getHeight() + 7f);
        adContainer.addActor(adTag);

        Actor adLabel = App.createLocalizedBox("daily_bonus_claim_x2", GameConfig.colorLight);
        adLabel.setPosition(adContainer.getWidth() / 2f, adContainer.getHeight() / 2f, 1);
        adContainer.setColor(1f, 1f, 1f, 0f);
        adContainer.addActor(adLabel);

        GameHelper.setupListenersSimple(chestContainer, new ChestOpenTask(screen, giftTask));
        GameHelper.setupListenersSimple(adContainer, new ShowAdRunnable(screen, giftTask, adContainer));

        chestContainer.addAction(Actions.fadeIn(0.3f));
        adContainer.addAction(Actions.fadeIn(0.3f));

        screen.addActor(chestContainer);
        // The ad button is added now only if an ad is ready; otherwise an ActorAddAction for this
        // screen and button becomes AdController's reward listener.
        if (AdController.isAdAvailable()) {
            screen.addActor(adContainer);
        } else {
            AdController.rewardListener = new ActorAddAction(screen, adContainer);
        }

        screen.fingerImage.clearActions();
        screen.fingerImage.setColor(1f, 1f, 1f, 0f);
        screen.fingerImage.setScale(0.5f);
        screen.fingerImage.setPosition(chestContainer.getX(1) - 27f, chestContainer.getY(1) - screen.fingerImage.getHeight() + 22f);
        screen.addActor(screen.fingerImage);

        float animDelay = 2.0f;
        // firstTime was fixed when the screen was built, so the delay stays 2 s on a first visit
        // even though the click has since set the flag.
        if (!screen.firstTime) animDelay = 5.0f;

        // One loop lasts 4.2 s: fade in 0.1, wait 0.2, press to 0.4 and back to the 0.5 rest scale
        // over 0.3 each, wait 0.2, fade out 0.1, pause 3.0.
        Action fingerSeq = Actions.forever(Actions.sequence(
            Actions.fadeIn(0.1f),
            Actions.delay(0.2f),
            Actions.scaleTo(0.4f, 0.4f, 0.3f),
            Actions.scaleTo(0.5f, 0.5f, 0.3f),
            Actions.delay(0.2f),
            Actions.fadeOut(0.1f),
            Actions.delay(3.0f)
        ));
        screen.fingerImage.addAction(Actions.delay(animDelay, fingerSeq));

        // the other cards are revealed one after another, 0.05s apart
        float baseDelay = 0.0f;
        for (int i = 0; i < screen.cards.length; i++) {
            // Identity check skips the picked card; with nine cards the other eight start at 1.0,
            // 1.05, and so on up to 1.35 s.
            if (screen.cards[i] != screen.cards[index]) {
                Action moveAction = Actions.delay(baseDelay + 1.0f, Actions.run(new CardShowTask(screen.cards[i])));
                screen.cards[i].addAction(moveAction);
                baseDelay += 0.05f;
            }
        }
    }

    public ClaimAnimationRunnable(DailyBonusScreen screen, int cardIndex) {
        super();
        this.screenRef = screen;
        this.cardIndex = cardIndex;
    }
}
