/*
 * Passes the popup's pendingCount to useMove on GameScreen.instance, which must be non-null;
 * ConditionalTrackTask checks that first.
 */
package app.popup.reward2;

import app.game.level.GameScreen;

public final class TrackPopupTask implements Runnable {
    public final NotificationPopup popup;

    public TrackPopupTask(NotificationPopup notificationPopup) {
        this.popup = notificationPopup;
    }

    @Override
    public void run() {
        GameScreen.instance.useMove(this.popup.pendingCount);
    }

}
