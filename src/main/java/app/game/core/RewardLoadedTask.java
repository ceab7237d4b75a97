/*
 * Runs when a rewarded ad has loaded: it notifies AdController.rewardListener, which, unlike
 * adListener, is kept rather than cleared.
 */
package app.game.core;

import app.config.AdController;

public final class RewardLoadedTask implements Runnable {
   public static final RewardLoadedTask INSTANCE = new RewardLoadedTask();

   public final void run() {
      AdController.RewardListener listener = AdController.rewardListener;
      if (listener != null) {
         listener.onReward();
      }

   }
}
