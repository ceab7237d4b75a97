/*
 * Marks a notification popup finished; NotificationPopup.close runs it just before removing the
 * actor.
 */
package app.popup.reward2;

public final class SetFlagTask implements Runnable {
    public final NotificationPopup popup;

    public SetFlagTask(NotificationPopup notificationPopup) {
        this.popup = notificationPopup;
    }

    @Override
    public void run() {
        this.popup.finished = true;
    }

}
