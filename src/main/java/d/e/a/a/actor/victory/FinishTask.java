/*
 * Runs VictoryPanel.finish when run, which removes the panel and reports its reward.
 */
package d.e.a.a.actor.victory;

public final class FinishTask implements Runnable {

    public final VictoryPanel panel;

    public FinishTask(VictoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.finish();
    }
}
