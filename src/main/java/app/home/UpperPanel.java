/*
 * Top bar of the home screen, holding a lives item and a coin counter over a background. Both
 * items are placed by fixed x values and hang a fixed gap below the bar's top. The children map
 * exposes them by name. While animating is true, act() moves the SpriteAnimation's filled slots
 * forward each frame. reset() then clears the animation and, for ad-free players, removes the ads
 * button and re-centres the money reward.
 */
package app.home;

import app.effects3.BouncingWrapper;
import d.e.a.a.actor.ActorGroup;
import com.zentafen.three.game.ui.ItemPanel;
import app.effects3.LifeItem;
import d.e.a.a.actor.SimpleActor;
import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.game.hud.ScaledImageGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class UpperPanel extends ItemPanel {

    /**
     * The item, lives and reward gaps are all 90, and the ads offset is 89.
     */
    public static float itemTopGap = 85.0F + 5.0F;
    public static float livesTopGap = 85.0F + 5.0F;
    public static float adsButtonOffset = 4.0F + 85.0F;
    public static float rewardTopGap = 85.0F + 5.0F;
    public SpriteAnimation animation;
    public boolean animating;

    public UpperPanel() {
        setTransform(false);
        this.animating = false;
        SimpleActor background = new RegionImage("meta_atlas", "upper_panel");
        Actor livesPanel = new LivesPanel();
        SimpleActor livesItem = new LifeItem(livesPanel, 0.1, -0.1);
        SimpleActor moneyItem = new MoneyItem();

        this.setSize(background.getWidth(), background.getHeight());
        moneyItem.setPosition(305.0F, this.getTop() - moneyItem.getHeight() - itemTopGap);
        // The lives item is placed using the lives panel's height rather than its own.
        livesItem.setPosition(70.0F, this.getTop() - livesPanel.getHeight() - livesTopGap);

        children.put("upper_panel", background);
        children.put("lives_item", livesItem);
        children.put("money_item", moneyItem);

        this.addActor(background);
        this.addActor(livesItem);
        this.addActor(moneyItem);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // When animating is set, animation must be non-null.
        if (this.animating) {
            SpriteAnimation animation = this.animation;

            // Only slots below animation.index are advanced, so a reset that sets index to 0 stops
            // all of them.
            for (int i = 0; i < animation.index; ++i) {
                if (animation.slots[i] != null) {
                    ScaledImageGroup image = animation.slots[i];
                    animation.speeds[i] = animation.speeds[i] + delta;
                    // Time is clamped at 0, so a slot with a negative start time shows the first
                    // frame until its time climbs past zero.
                    Drawable frame = animation.resources.getKeyFrame(Math.max(animation.speeds[i], 0.0F));
                    image.image.setDrawable(frame);
                }
            }
        }

    }

    @Override
    public void reset() {
        super.reset();
        if (this.animating) {
            this.animation.reset();
            // In this branch the children map must already hold "money_reward" and
            // "ads_remove_btn".
            SimpleActor moneyReward = (SimpleActor) this.children.get("money_reward");
            SimpleActor moneyItem = (SimpleActor) this.children.get("money_item");
            if (GameApp.getCurrentPlayer().isAdFree()) {
                this.children.get("ads_remove_btn").remove();
                float screenWidth = this.getWidth();
                float screenCenterX = 480;
                float moneyItemRightEdge = moneyItem.getRight();
                float availableSpaceRight = screenWidth - screenCenterX;
                float availableSpaceLeft = moneyItem.getRight() - availableSpaceRight / 2.0F;
                float totalAvailableSpace = screenCenterX - availableSpaceLeft;
                // The reward is centred at the money item's right edge plus half of the span from
                // the left point to 480. For example, with width 600 and the item's right edge at
                // 420, the right space is 120, the left point is 360, the total is 120 and the
                // centre is 480.
                float centerX = totalAvailableSpace / 2.0F + moneyItemRightEdge;
                float rewardX = centerX - moneyReward.getWidth() / 2.0F;
                // y puts the reward's top 89 below the panel's top.
                moneyReward.setPosition(rewardX, this.getHeight() - moneyReward.getHeight() - adsButtonOffset);
            }
        }

    }
}
