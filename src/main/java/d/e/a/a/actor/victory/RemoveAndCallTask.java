/*
 * Ends the no-more-matches slide-in. It takes the guide off its parent first, then passes index to
 * the callback, which must not be null; RewardPresenter.show schedules it last.
 */
package d.e.a.a.actor.victory;

public final class RemoveAndCallTask implements Runnable {

    public final NoMoreMatchesGuide actor;
    public final RewardPresenter.RewardCallback callback;
    public final int index;

    public RemoveAndCallTask(NoMoreMatchesGuide actor, RewardPresenter.RewardCallback callback, int index) {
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
