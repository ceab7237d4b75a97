/*
 * When run, passes the turn id held in TutorialBanner.clearId to useMove. TutorialBanner registers
 * it as the clear listener for its banner.
 */
package app.tutorial;

import app.game.level.GameScreen;
import app.ui.boost.BoostItem;

public final class TutorialHideTask implements Runnable {
   public final BoostItem target;

   @Override
   public final void run() {
      GameScreen.instance.useMove(TutorialBanner.clearId);
   }

   public TutorialHideTask(BoostItem target) {
      this.target = target;
   }
}
