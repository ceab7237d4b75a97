package app.popup.widget;

import app.popup.reward.action.StarResetAction;

/** After the last earned star has landed the stars no longer animate: StarResetAction's run. */
public class StarsShownCallback implements Runnable {
    public final StarResetAction reset;

    public StarsShownCallback(StarsPanel panel, boolean last) {
        this.reset = new StarResetAction(panel, last);
    }

    @Override
    public void run() {
        reset.run();
    }
}
