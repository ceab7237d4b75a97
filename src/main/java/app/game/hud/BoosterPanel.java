/*
 * Bottom in-game bar with four booster slots and an ad button over a background image, each also
 * stored by key in the children map; the group takes the background's size. When no ad is
 * available, the ad button is hidden and FadeInAction is registered to bring it back. While the
 * button is hidden and adDisabled is false, act also checks AdController about every 2 seconds and
 * shows the button once an ad is ready. reset restarts that timer and sets visibility from the
 * current availability.
 */
package app.game.hud;

import d.e.a.a.actor.ActorGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.config.AdController;
import app.ui.boost.BoostSlot;

import java.util.Map;

public class BoosterPanel extends ActorGroup {
    /**
     * Slot centres step 90 right from the hammer slot at 210, giving 300, 390 and 480.
     */
    public static float slotXOne = 210.0f + 90.0f;
    public static float slotXTwo = slotXOne + 90.0f;
    public static float slotXThree = slotXTwo + 90.0f;

    public boolean adDisabled;
    public float adTimer;
    public DiamondAdsPanel adButton;

    public BoosterPanel() {
        setTransform(false);

        Actor bottomPanel = new RegionImage("density_in_game_ui_atlas", "bottom_panel");
        Actor hammerSlot = new BoostSlot("HAMMER_ID");
        Actor arrowSlot = new BoostSlot("ARROW_ID");
        Actor rocketSlot = new BoostSlot("ROCKET_ID");
        Actor shuffleSlot = new BoostSlot("SHUFFLE_ID");
        adButton = new DiamondAdsPanel();

        setSize(bottomPanel.getWidth(), bottomPanel.getHeight());

        ((Map) children).put("bottom_panel", bottomPanel);
        ((Map) children).put("ARROW", arrowSlot);
        ((Map) children).put("ROCKET", rocketSlot);
        ((Map) children).put("HAMMER", hammerSlot);
        ((Map) children).put("SHUFFLE", shuffleSlot);
        children.put("AD_WATCH", adButton);

        // Every slot and the ad button sit 56 below the panel top; alignment 1 positions each by
        // its centre.
        float slotY = getHeight() - 56.0f;

        arrowSlot.setPosition(slotXOne, slotY, 1);
        rocketSlot.setPosition(slotXTwo, slotY, 1);
        hammerSlot.setPosition(210.0f, slotY, 1);
        shuffleSlot.setPosition(slotXThree, slotY, 1);

        adButton.setPosition(110.0f, slotY, 1);

        addActor(bottomPanel);
        addActor(arrowSlot);
        addActor(rocketSlot);
        addActor(hammerSlot);
        addActor(shuffleSlot);
        addActor(adButton);

        if (!AdController.isAdAvailable()) {
            adButton.setVisible(false);
            AdController.rewardListener = new FadeInAction(this);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!adDisabled && !adButton.isVisible()) {
            adTimer += delta;
            if (adTimer > 2.0f) {
                adTimer = 0.0f;
                if (AdController.isAdAvailable())
                    adButton.setVisible(true);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Starting at 1 brings the first availability check about 1 second after reset instead of
        // 2.
        adTimer = 1.0f;
        adDisabled = false;
        if (AdController.isAdAvailable())
            adButton.setVisible(true);
        else
            adButton.setVisible(false);
    }
}
