/*
 * Handler for "crash.log": it wraps a CrashLogTask for the parameters in a SafeRunnable and runs
 * it on a new thread, off the UI thread.
 */
package app.game.core;

import app.config.SafeRunnable;

import java.util.Map;

public final class BackgroundEventHandler implements AdManager.EventCallback {
   public static final BackgroundEventHandler INSTANCE = new BackgroundEventHandler();

   public final void handle(Map params) {
      CrashLogTask task = new CrashLogTask(params);
      (new Thread(new SafeRunnable(task))).start();
   }
}
