package app.game.core;

import com.zentafen.three.game.AndroidLauncher;

public final class LaunchUiTask implements Runnable {
    public final AndroidLauncher.LaunchCallback.Listener owner;

    public LaunchUiTask(AndroidLauncher.LaunchCallback.Listener aVar) {
        this.owner = aVar;
    }

    @Override
    public final void run() {
        AndroidLauncher.LaunchCallback.Listener aVar = this.owner;
        AndroidLauncher androidLauncher = aVar.outer.launcher;
        int i = AndroidLauncher.launchState;
        // LauncherUiTask runs with false on the UI thread, not on the calling thread.
        androidLauncher.runOnUiThread(new LauncherUiTask(androidLauncher, false));
    }
}
