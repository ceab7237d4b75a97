/*
 * When run, sets the given popup's finished flag to true and does nothing else; running it again
 * has no further effect.
 */
package app.popup;

import app.popup.reward.Popup;

public final class FlagSetterRunnable implements Runnable {
    public final Popup popup;

    @Override
    public final void run() {
        Popup cp = this.popup;
        cp.finished = true;
    }

    public FlagSetterRunnable(Popup cp) {
        this.popup = cp;
    }
}
