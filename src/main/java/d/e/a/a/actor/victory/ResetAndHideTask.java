/*
 * Ends a boost guide's click sequence: removes and clears the actor, reports its index to its own
 * callback, which must be set, and plays sound 33.
 */
package d.e.a.a.actor.victory;

import app.game.state.SoundEffects;

public final class ResetAndHideTask implements Runnable {

    public final BoostGuideActor target;

    public ResetAndHideTask(BoostGuideActor actor) {
        target = actor;
    }

    @Override
    public final void run() {
        target.remove();
        target.clearActions();
        target.callback.onReward(target.index);
        SoundEffects.playSound(33);
        target.busy = false;
    }
}
