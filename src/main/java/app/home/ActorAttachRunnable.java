/*
 * Reward callback that attaches a prepared actor to an upper panel once an ad reward arrives.
 */
package app.home;

import d.e.a.a.actor.SimpleActor;
import app.config.AdController;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ActorAttachRunnable implements AdController.RewardListener {
	public final UpperPanel panel;
	public final SimpleActor content;
	public ActorAttachRunnable(UpperPanel panel, SimpleActor content) {
		this.panel = panel;
		this.content = content;
	}

	@Override
	public final void onReward() {
		Group thiz = this.panel;
		SimpleActor child = this.content;
		// Clears the static listener before attaching, so this reward is handled only once.
		AdController.rewardListener = null;
		thiz.addActor(child);
	}
}
