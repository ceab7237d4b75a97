/*
 * Shared runnable that swaps the top popup for a GameExitDialog whose follow-up action is
 * ShowInitialScreenTask.INSTANCE.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class ShowFirstRunnable implements Runnable {
    public static final ShowFirstRunnable INSTANCE = new ShowFirstRunnable();

    @Override public final void run() {
        PopupManager.getInstance().replaceTop(new GameExitDialog(ShowInitialScreenTask.INSTANCE));
    }
}
