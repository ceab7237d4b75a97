package app.popup.reward;

// Action is run when popup is closing
public final class PopupUnlockAction implements Runnable {

    public final Popup popup;

    @Override
    public final void run() {
        // Clearing busy lets close() start again on this popup.
        popup.busy = false;
    }

    public PopupUnlockAction(Popup popup) {
        super();
        this.popup = popup;
    }
}
