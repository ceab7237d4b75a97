/*
 * Ends a boost guide's flight using the callback and index given at construction. It removes the
 * actor, clears its actions (which also clears busy), reports index, plays sound 33 and leaves
 * busy false.
 */
package d.e.a.a.actor.victory;

import app.game.state.SoundEffects;

public final class RemoveCallbackTask implements Runnable {

    public final BoostGuideActor target;
    public final RewardPresenter.RewardCallback callback;
    public final int index;

    public RemoveCallbackTask(BoostGuideActor target, RewardPresenter.RewardCallback callback, int index) {
        this.target = target;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void run() {
        target.remove();
        target.clearActions();
        callback.onReward(index);
        SoundEffects.playSound(33);
        target.busy = false;
    }
}
