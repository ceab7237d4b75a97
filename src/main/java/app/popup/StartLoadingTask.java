/*
 * Updates the current player's latest unique level, then starts loading job 5 on
 * LoadingProgressScreen when run.
 */
package app.popup;

import app.game.core.GameApp;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;

public final class StartLoadingTask implements Runnable {
   public final LosePopup target;

   public StartLoadingTask(LosePopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      GameApp.getCurrentPlayer().updateLatestUniqueLevel();
      LoadingProgressScreen.startJob(5);
   }
}
