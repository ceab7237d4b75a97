/*
 * Reward callback that adds the stored group to the daily bonus screen, first clearing the shared
 * AdController listener so it does not stay registered afterwards.
 */
package app.bonus.card;

import app.config.AdController;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ActorAddAction implements AdController.RewardListener {
    public final DailyBonusScreen target;
    public final Group actor;

    public ActorAddAction(DailyBonusScreen target, Group actor) {
        this.target = target;
        this.actor = actor;
    }

    @Override
    public final void onReward() {
        DailyBonusScreen target = this.target;
        Group actor = this.actor;
        AdController.rewardListener = null;
        target.addActor(actor);
    }
}
