/*
 * Clears a notification popup's busy flag, as the first step queued by NotificationPopup.close.
 */
package app.popup.reward2;

public final class ResetBlockTask implements Runnable {
    public final NotificationPopup popup;

    public ResetBlockTask(NotificationPopup notificationPopup) {
        this.popup = notificationPopup;
    }

    @Override
    public void run() {
        this.popup.busy = false;
    }

}
