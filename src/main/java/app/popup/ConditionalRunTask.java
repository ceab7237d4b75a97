/*
 * Spends the target popup's pendingCount moves on GameScreen.instance through RunHelperTask. It
 * does so only when a game screen exists and the count is not zero, so useMove is never reached
 * with a null screen.
 */
package app.popup;

import app.game.level.GameScreen;

public final class ConditionalRunTask implements Runnable {
   public final ContainerPopup target;

   public ConditionalRunTask(ContainerPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      ContainerPopup popup = this.target;
      boolean shouldRun = GameScreen.instance != null && popup.pendingCount != 0;
      RunHelperTask helperTask = new RunHelperTask(popup);
      if (shouldRun) {
         helperTask.run();
      }
   }
}
