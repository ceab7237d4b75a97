package app.popup;

import app.popup.reward.PopupManager;

public final class ClosePopupRunnable implements Runnable {
    public final TitledPopup popup;

    @Override
    public final void run() {
        TitledPopup p = this.popup;
        // Closes this particular popup, not whichever one is on top.
        PopupManager.getInstance().closeSpecific(p);
    }

    public ClosePopupRunnable(TitledPopup p) {
        this.popup = p;
    }
}
