/*
 * Runnable that writes the "msg" entry of its event map to the Crashlytics log; a value that is
 * not a String fails the cast.
 */
package app.game.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

public final class LogMessageTask implements Runnable {
    public final Map params;

    public LogMessageTask(Map map) {
        this.params = map;
    }

    @Override
    public final void run() {
        Map map = this.params;
        FirebaseCrashlytics.getInstance().log((String) map.get("msg"));
    }
}
