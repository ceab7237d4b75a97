/*
 * Shared action that replaces the top popup with a new LoseProgressWarningPopup each time it runs.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class OpenStoreRunnable implements Runnable {
    public static final OpenStoreRunnable INSTANCE = new OpenStoreRunnable();

    @Override
    public final void run() {
        PopupManager.getInstance().replaceTop(new LoseProgressWarningPopup());
    }
}
