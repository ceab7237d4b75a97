/*
 * Hides its waiting popup, then resumes the queue through QueueResumeAction, either at once or
 * wrapped in a DeferredAction posted to PopupManager.
 */
package app.popup;

import app.queue.ConnectionMonitor;
import app.popup.reward.PopupManager;

public final class HideAndResumeAction implements Runnable {
    public final WaitingPopup popup;

    @Override
    public final void run() {
        WaitingPopup popup = this.popup;
        PopupManager.getInstance().hide(popup);
        ConnectionMonitor monitor = ConnectionMonitor.getInstance();
        QueueResumeAction action = QueueResumeAction.INSTANCE;
        // A non-zero monitor state resumes immediately, and state zero defers the resume instead.
        if (monitor.state != 0) {
            action.run();
        } else {
            PopupManager.getInstance().post(new DeferredAction(action));
        }
    }

    public HideAndResumeAction(WaitingPopup popup) {
        this.popup = popup;
    }
}
