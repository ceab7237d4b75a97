/*
 * Event callback that hands its event map to a ToastTask and posts that task to the launcher's
 * Android UI thread.
 */
package app.game.core;

import java.util.Map;

public final class RunOnUiCallback implements AdManager.EventCallback {
    public final AdManager saver;

    public RunOnUiCallback(AdManager adManager) {
        this.saver = adManager;
    }

    @Override
    public final void handle(Map map) {
        AdManager adManager = this.saver;
        adManager.launcher.runOnUiThread(new ToastTask(adManager, map));
    }
}
