/*
 * Resets the main screen's main panel and then shows its main window; MainScreen.instance must be
 * non-null.
 */
package app.popup.shop;

import app.game.level.MainScreen;

public final class ResetTrackerTask implements Runnable {
    public static final ResetTrackerTask INSTANCE = new ResetTrackerTask();

    public ResetTrackerTask() {
    }

    @Override
    public void run() {
        MainScreen.instance.mainPanel.reset();
        MainScreen.instance.showMainWindow();
    }

}
