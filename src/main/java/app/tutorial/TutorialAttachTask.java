/*
 * Passes the turn that TutorialBanner stored in clearId to useMove. It then attaches a
 * TutorialTouchListener to the booster item, and that listener removes itself after one click.
 */
package app.tutorial;

import app.game.level.GameScreen;
import app.ui.boost.BoostItem;

public final class TutorialAttachTask implements Runnable {
   public final BoostItem target;

   @Override
   public final void run() {
      GameScreen.instance.useMove(TutorialBanner.clearId);
      this.target.addListener(new TutorialTouchListener(this.target));
   }

   public TutorialAttachTask(BoostItem target) {
      this.target = target;
   }
}
