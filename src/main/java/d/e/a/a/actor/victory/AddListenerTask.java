/*
 * Attaches a new VictoryClickListener to the panel when run; VictoryPanel schedules it 0.4 seconds
 * after showWithCallback.
 */
package d.e.a.a.actor.victory;

public final class AddListenerTask implements Runnable {

    public final VictoryPanel panel;

    public AddListenerTask(VictoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        VictoryPanel target = panel;
        target.addListener(new VictoryClickListener(target));
    }
}
