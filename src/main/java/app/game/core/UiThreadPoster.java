/*
 * Ad-event callback that ignores its payload and runs a ShowInterstitialTask for the host's
 * launcher on the Android UI thread.
 */
package app.game.core;

import com.zentafen.three.game.AndroidLauncher;

import java.util.Map;

public final class UiThreadPoster implements AdManager.EventCallback {
    public final AdManager host;

    public UiThreadPoster(AdManager host) {
        this.host = host;
    }

    @Override
    public final void handle(Map payload) {
        AndroidLauncher launcher = host.launcher;
        launcher.runOnUiThread(new ShowInterstitialTask(launcher));
    }
}
