/*
 * Reward listener that shows the booster panel's hidden ad button by fading it in from zero alpha
 * over 0.2 seconds, then clears itself from AdController.
 */
package app.game.hud;

import app.config.AdController;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class FadeInAction implements AdController.RewardListener {
    public final BoosterPanel panel;

    public FadeInAction(BoosterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onReward() {
        BoosterPanel panel = this.panel;
        panel.adButton.setColor(1, 1, 1, 0);
        panel.adButton.setVisible(true);
        panel.adButton.addAction(Actions.fadeIn(0.2f));
        AdController.rewardListener = null;
    }
}
