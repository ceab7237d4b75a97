/*
 * When run, asks the shared PopupManager to close the specific popup this runnable was created
 * with.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class ClosePopupRunnable implements Runnable {
    public final PopupBase popup;

    @Override
    public final void run() {
        PopupBase p = this.popup;
        PopupManager.getInstance().closeSpecific(p);
    }

    public ClosePopupRunnable(PopupBase p) {
        this.popup = p;
    }
}
