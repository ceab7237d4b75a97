package app.game.core;

import d.b.a.i;
import d.b.a.o.a.p;

public class SessionTracker implements i {
    public long lastPauseTime;

    /**
     * Clears first.session while it still reads true, and does nothing once it is false.
     */
    @Override
    public void a() {
        if (((p) GameApp.getCurrentPlayer().dataStore).a.getBoolean("first.session", true)) {
            markFirstSessionDone();
        }
    }

    /**
     * Every new instance counts one session.
     */
    public SessionTracker() {
        GameApp.getCurrentPlayer().incrementSessionCounter();
    }

    @Override
    public void pause() {
        this.lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void resume() {
        // Whole minutes only, so a 1,199,999 ms gap gives 19, below the 20 threshold. Without an
        // earlier pause, lastPauseTime is 0 and the gap always counts.
        long currentTimeMillis = (System.currentTimeMillis() - this.lastPauseTime) / 1000 / 60;
        if (currentTimeMillis >= 20 && ((p) GameApp.getCurrentPlayer().dataStore).a.getBoolean("first.session", true)) {
            markFirstSessionDone();
        }
        if (currentTimeMillis >= 20) {
            GameApp.getCurrentPlayer().incrementSessionCounter();
        }
    }

    public final void markFirstSessionDone() {
        p prefsStore = (p) GameApp.getCurrentPlayer().dataStore;
        prefsStore.b();
        prefsStore.b.putBoolean("first.session", false);
        prefsStore.c();
    }
}
