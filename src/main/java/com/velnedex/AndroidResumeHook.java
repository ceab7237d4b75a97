package com.velnedex;

import com.zentafen.three.game.AndroidLauncher;
import com.zentafen.three.game.ResumeHooks;

/**
 * On resume the launcher's ads are set up again and reloaded (refreshAds' loads count as coming
 * from a resume).
 */
public class AndroidResumeHook implements ResumeHooks.Hook {
    public final AndroidLauncher launcher;

    public AndroidResumeHook(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResume() {
        launcher.refreshAds();
    }
}
