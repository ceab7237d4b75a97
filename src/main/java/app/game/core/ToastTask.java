/*
 * Runnable that shows the map's text entry as a long toast in the application context of the ad
 * manager's launcher.
 */
package app.game.core;

import android.widget.Toast;

import java.util.Map;

public final class ToastTask implements Runnable {
    public final AdManager host;
    public final Map params;

    public ToastTask(AdManager host, Map params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public final void run() {
        Toast.makeText(host.launcher.getApplicationContext(), (String) params.get("text"), Toast.LENGTH_LONG).show();
    }
}
