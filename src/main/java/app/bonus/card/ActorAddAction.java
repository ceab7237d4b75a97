package app.bonus.card;

import app.config.AdController;

/**
 * Ad reward callback. It unregisters itself first, so it acts once, and then adds the stored actor
 * to the screen.
 */
public final class ActorAddAction implements AdController.RewardListener {
    public final DailyBonusScreen target;
    public final d.b.a.u.a.e_2 actor;

    public ActorAddAction(DailyBonusScreen target, d.b.a.u.a.e_2 actor) {
        this.target = target;
        this.actor = actor;
    }

    @Override
    public final void onReward() {
        DailyBonusScreen target = this.target;
        d.b.a.u.a.e_2 actor = this.actor;
        AdController.rewardListener = null;
        target.addActor(actor);
    }
}
