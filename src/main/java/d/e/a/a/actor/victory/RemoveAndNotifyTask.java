/*
 * Takes the out-of-moves guide off its parent, then passes index to the callback; the guide is
 * already gone if the callback throws.
 */
package d.e.a.a.actor.victory;

public class RemoveAndNotifyTask implements Runnable {

    public final OutOfMovesGuide actor;
    public final RewardPresenter.RewardCallback callback;
    public final int index;

    public RemoveAndNotifyTask(OutOfMovesGuide actor, RewardPresenter.RewardCallback callback, int index) {
        this.actor = actor;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void run() {
        actor.remove();
        callback.onReward(index);
    }
}
