/*
 * Event callback that has the ad manager's launcher configure its ads again; the event's data is
 * not read.
 */
package app.game.core;

import java.util.Map;

public final class ResumeSaveCallback implements AdManager.EventCallback {
    public final AdManager saver;

    public ResumeSaveCallback(AdManager adManager) {
        this.saver = adManager;
    }

    @Override
    public final void handle(Map map) {
        this.saver.launcher.configureAds();
    }
}
