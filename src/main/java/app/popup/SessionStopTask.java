/*
 * Refreshes the game screen's HUD and then the LosePopup's content2 when run; GameScreen.instance
 * must not be null.
 */
package app.popup;

import app.game.level.GameScreen;

public final class SessionStopTask implements Runnable {
   public final LosePopup target;

   public SessionStopTask(LosePopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      LosePopup popup = this.target;
      GameScreen.instance.updateHud();
      popup.content2.refresh();
   }
}
