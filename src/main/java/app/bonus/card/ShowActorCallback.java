/*
 * Ad reward listener that makes the stored group visible again; ClaimCallback registers it after
 * hiding the ad button.
 */
package app.bonus.card;

import app.config.AdController;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class ShowActorCallback implements AdController.RewardListener {

    public final Group actor;

    @Override
    public final void onReward() {
        this.actor.setVisible(true);
    }

    public ShowActorCallback(Group actor) {
        super();
        this.actor = actor;
    }
}
