/*
 * Calls useMove on GameScreen.instance with the LosePopup's pendingCount; ConditionalSyncTask
 * checks the screen and count before running it.
 */
package app.popup;

import app.game.level.GameScreen;
import app.popup.reward.Popup;

public final class SyncTask implements Runnable {
   public final LosePopup target;

   public SyncTask(LosePopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      Popup popup = this.target;
      GameScreen.instance.useMove(popup.pendingCount);
   }
}
