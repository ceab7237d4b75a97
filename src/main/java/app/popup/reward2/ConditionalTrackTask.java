/*
 * Runs TrackPopupTask for a notification popup only when a GameScreen instance exists and the
 * popup's pendingCount is nonzero. NotificationPopup.close schedules this check.
 */
package app.popup.reward2;

import app.game.level.GameScreen;

public final class ConditionalTrackTask implements Runnable {
    public final NotificationPopup popup;

    public ConditionalTrackTask(NotificationPopup notificationPopup) {
        this.popup = notificationPopup;
    }

    @Override
    public void run() {
        boolean track = GameScreen.instance != null && this.popup.pendingCount != 0;
        Runnable r = new TrackPopupTask(this.popup);
        if (track) {
            r.run();
        }
    }

}
