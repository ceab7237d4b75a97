/*
 * Runs when the user earns a reward: it calls onOpened on the pending AdController.adListener and
 * clears it, so a later RewardClosedTask finds no listener.
 */
package app.game.core;

import app.config.AdController;

public final class RewardEarnedTask implements Runnable {
   public static final RewardEarnedTask INSTANCE = new RewardEarnedTask();

   public final void run() {
      AdController.AdListener listener = AdController.adListener;
      if (listener != null) {
         listener.onOpened();
         AdController.adListener = null;
      }

   }
}
