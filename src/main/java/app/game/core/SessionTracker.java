/*
 * Lifecycle listener that counts play sessions. Creating it counts one, and a resume after a pause
 * of 20 minutes or more counts another. The stored first-session flag is cleared at dispose or at
 * such a long resume.
 */
package app.game.core;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidPreferences;

public class SessionTracker implements LifecycleListener {
    public long lastPauseTime;

    @Override
    public void dispose() {
        if (((AndroidPreferences) GameApp.getCurrentPlayer().dataStore).getBoolean("first.session", true)) {
            markFirstSessionDone();
        }
    }

    public SessionTracker() {
        GameApp.getCurrentPlayer().incrementSessionCounter();
    }

    @Override
    public void pause() {
        this.lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void resume() {
        // Whole minutes since the last pause; 19 min 59 s gives 19 and counts no new session. A
        // resume with no earlier pause measures from time 0, so it counts.
        long currentTimeMillis = (System.currentTimeMillis() - this.lastPauseTime) / 1000 / 60;
        if (currentTimeMillis >= 20 && ((AndroidPreferences) GameApp.getCurrentPlayer().dataStore).getBoolean("first.session", true)) {
            markFirstSessionDone();
        }
        if (currentTimeMillis >= 20) {
            GameApp.getCurrentPlayer().incrementSessionCounter();
        }
    }

    /**
     * Callers check that first.session is still true before calling, so this write happens once
     * per install.
     */
    public final void markFirstSessionDone() {
        AndroidPreferences prefsStore = (AndroidPreferences) GameApp.getCurrentPlayer().dataStore;
        prefsStore.putBoolean("first.session", false);
        prefsStore.flush();
    }
}
