/*
 * Marks the boost guide busy when run, so its click handler ignores taps.
 */
package d.e.a.a.actor.victory;

public final class EnableFlagTask implements Runnable {

    public final BoostGuideActor target;

    public EnableFlagTask(BoostGuideActor actor) {
        target = actor;
    }

    @Override
    public final void run() {
        target.busy = true;
    }
}
