/*
 * Event callback that, whatever map it receives, asks the owning AdManager's launcher to reload.
 */
package app.game.core;

import java.util.Map;

public final class ReloadListener implements AdManager.EventCallback {
    public final AdManager owner;

    @Override
    public final void handle(Map map) {
        this.owner.launcher.reload();
    }

    public ReloadListener(AdManager adManager) {
        this.owner = adManager;
    }
}
