/*
 * Finishes the panel only if it is still running and not yet done, and otherwise does nothing;
 * VictoryPanel schedules it 2.82 seconds after the board settles.
 */
package d.e.a.a.actor.victory;

public final class ShowResultTask implements Runnable {

    public final VictoryPanel panel;

    public ShowResultTask(VictoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        VictoryPanel target = panel;
        boolean shouldFinish = target.running && !target.done;
        FinishTask finishTask = new FinishTask(target);
        if (shouldFinish) {
            finishTask.run();
        }
    }
}
