package app.game.core;

import com.zentafen.three.game.AndroidLauncher;

/** Requests an interstitial on the UI thread (forced or only when none is loaded or loading). */
public class LauncherUiTask extends InterstitialLoadTask {
    public LauncherUiTask(AndroidLauncher launcher, boolean forceLoad) {
        super(launcher, forceLoad);
    }
}
