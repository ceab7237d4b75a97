/*
 * Runnable that, when run, sets the done flag of the WorldUnlockTask it was built with.
 */
package app.game.rewards;

public final class SetFlagTask
implements Runnable {
    public final WorldUnlockTask task;

    @Override
    public final void run() {
        this.task.done = true;
    }

    public SetFlagTask(WorldUnlockTask task) {
        this.task = task;
    }
}
