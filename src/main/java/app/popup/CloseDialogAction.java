/*
 * Runnable that clears the busy flag of the FacebookReconnectDialog given at construction, without
 * closing the dialog.
 */
package app.popup;

public final class CloseDialogAction implements Runnable {
    public final FacebookReconnectDialog popup;

    @Override
    public final void run() {
        this.popup.busy = false;
    }

    public CloseDialogAction(FacebookReconnectDialog facebookReconnectDialog) {
        this.popup = facebookReconnectDialog;
    }
}
