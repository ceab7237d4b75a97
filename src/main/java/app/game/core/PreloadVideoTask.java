/*
 * Shared runnable that asks the main screen's live instance to refresh its money item.
 */
package app.game.core;

import app.game.level.MainScreen;

public final class PreloadVideoTask implements Runnable {
    public static final PreloadVideoTask INSTANCE = new PreloadVideoTask();

    @Override
    public final void run() {
        MainScreen.instance.updateMoneyItem();
    }
}
