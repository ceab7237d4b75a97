/*
 * Runs when a rewarded ad closes: it calls onClosed on the pending AdController.adListener and
 * clears the listener, so it fires once.
 */
package app.game.core;

import app.config.AdController;

public final class RewardClosedTask implements Runnable {
   public static final RewardClosedTask INSTANCE = new RewardClosedTask();

   public final void run() {
      AdController.AdListener listener = AdController.adListener;
      if (listener != null) {
         listener.onClosed();
         AdController.adListener = null;
      }

   }
}
