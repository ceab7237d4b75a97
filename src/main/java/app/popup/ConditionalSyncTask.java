/*
 * Spends the LosePopup's pendingCount moves on GameScreen.instance through SyncTask. It does so
 * only when a game screen exists and the count is nonzero, so useMove never sees a null screen.
 */
package app.popup;

import app.game.level.GameScreen;

public final class ConditionalSyncTask implements Runnable {
   public final LosePopup target;

   public ConditionalSyncTask(LosePopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      LosePopup popup = this.target;
      boolean shouldSync = GameScreen.instance != null && popup.pendingCount != 0;
      SyncTask syncTask = new SyncTask(popup);
      if (shouldSync) {
         syncTask.run();
      }
   }
}
