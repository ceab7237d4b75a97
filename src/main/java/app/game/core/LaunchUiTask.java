/*
 * Runnable that reaches the launcher through the listener's outer owner and posts a
 * LauncherUiTask, built with false, to the Android UI thread.
 */
package app.game.core;

import com.zentafen.three.game.AndroidLauncher;

public final class LaunchUiTask implements Runnable {
    public final AndroidLauncher.LaunchCallback.Listener owner;

    public LaunchUiTask(AndroidLauncher.LaunchCallback.Listener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        AndroidLauncher androidLauncher = this.owner.outer.launcher;
        androidLauncher.runOnUiThread(new LauncherUiTask(androidLauncher, false));
    }
}
