/*
 * Shared runnable that replaces the top popup with a GameExitDialog that carries
 * LeaveLevelAction.INSTANCE.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class ShowSecondRunnable implements Runnable {
    public static final ShowSecondRunnable INSTANCE = new ShowSecondRunnable();

    @Override public final void run() {
        PopupManager.getInstance().replaceTop(new GameExitDialog(LeaveLevelAction.INSTANCE));
    }
}
