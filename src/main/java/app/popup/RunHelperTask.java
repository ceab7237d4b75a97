/*
 * Calls useMove on GameScreen.instance with the popup's pendingCount; the screen must exist, which
 * ConditionalRunTask checks before running it.
 */
package app.popup;

import app.game.level.GameScreen;
import app.popup.reward.Popup;

public final class RunHelperTask implements Runnable {
   public final ContainerPopup target;

   public RunHelperTask(ContainerPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      Popup popup = this.target;
      GameScreen.instance.useMove(popup.pendingCount);
   }
}
