/*
 * When run, passes a turn id reserved earlier back to GameScreen.useMove. TutorialArrowTask
 * registers it as the tutorial layer's clear listener.
 */
package app.tutorial;

import app.game.level.GameScreen;

public final class TutorialClearTask implements Runnable {
   public final int clearId;

   @Override
   public final void run() {
      GameScreen.instance.useMove(this.clearId);
   }

   public TutorialClearTask(int clearId) {
      this.clearId = clearId;
   }
}
