package com.zentafen.three.game;

import android.app.Activity;

import app.game.core.App;
import app.network.NtpClient;
import app.network.NtpSyncTask;

/**
 * The launcher's activity and the engine that follows its lifecycle beyond libGDX's own: on
 * resume the NTP clock behind the game's timers is synced again if it is not (the device may have
 * slept or the clock been set meanwhile); on pause the player's store is written out.
 */
public class EngineWrapper {
    public final AndroidLauncher activity;
    public final Engine engine;

    public EngineWrapper(AndroidLauncher launcher) {
        this.activity = launcher;
        this.engine = new Engine();
    }

    public static class Engine {

        public void pause(Activity activity) {
            if (App.instance.playerProfile != null) App.instance.playerProfile.save();
        }

        public void resume(Activity activity) {
            NtpClient ntp = ((AndroidLauncher) activity).ntpClient;
            if (ntp != null && !ntp.syncing && !ntp.synced) {
                new Thread(new NtpSyncTask(ntp)).start();
            }
        }

        /** Nothing outlives the activity here: the NTP sync thread ends by itself. */
        public void destroy(Activity activity) {
        }
    }
}
