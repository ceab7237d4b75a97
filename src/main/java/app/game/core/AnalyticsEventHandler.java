/*
 * Handler for "ga.event": it runs an AnalyticsEventTask with the event parameters on the calling
 * thread and discards any exception the task throws.
 */
package app.game.core;

import java.util.Map;

public final class AnalyticsEventHandler implements AdManager.EventCallback {
   public static final AnalyticsEventHandler INSTANCE = new AnalyticsEventHandler();

   public final void handle(Map params) {
      AnalyticsEventTask task = new AnalyticsEventTask(params);

      try {
         task.run();
      } catch (Exception e) {
         ;
      }

   }
}
