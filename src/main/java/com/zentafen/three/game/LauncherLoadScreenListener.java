package com.zentafen.three.game;

import com.zentafen.three.game.screens.load.LoadScreenHooks;

/** After a loading job the launcher sets its ads up again for the player now signed in. */
public class LauncherLoadScreenListener implements LoadScreenHooks.Listener {
    public final AndroidLauncher launcher;

    public LauncherLoadScreenListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onJobFinished(int job) {
        launcher.runOnUiThread(launcher::refreshAds);
    }
}
