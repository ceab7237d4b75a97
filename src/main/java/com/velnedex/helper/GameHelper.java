package com.velnedex.helper;

import com.zentafen.three.game.AndroidLauncher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.RemoteConfigService;

/**
 * The launcher's background helper: one worker thread (pendingTasks) for work queued on
 * reconnects. refresh() fetches the launcher's remote config again (after a reconnect).
 */
public class GameHelper {
    public final AndroidLauncher launcher;
    public final ExecutorService pendingTasks;

    public GameHelper(AndroidLauncher launcher) {
        this.launcher = launcher;
        this.pendingTasks = Executors.newSingleThreadExecutor();
    }

    public void refresh() {
        RemoteConfigService remoteConfig = launcher.remoteConfig;
        if (remoteConfig != null) remoteConfig.clear();
    }

    /** Work queued while the activity is paused waits for the worker; nothing else to stop. */
    public void pause() {
    }

    public void destroy() {
        pendingTasks.shutdownNow();
    }
}
