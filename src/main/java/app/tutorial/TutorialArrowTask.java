/*
 * Shows a tutorial step over the top panel. run() opens a 323 by 85 window at x 145, 54 units
 * above the panel's y, loads the move's banners and fades the layer in. It then reserves a turn
 * and registers a TutorialClearTask holding that turn id, which passes the id to useMove.
 */
package app.tutorial;

import app.game.hud.TopPanel;
import app.game.level.GameScreen;
import com.badlogic.gdx.math.Rectangle;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

public final class TutorialArrowTask implements Runnable {
   public final TopPanel panel;
   public final TutorialMoveDef move;

   @Override
   public final void run() {
      Rectangle[] rects = new Rectangle[]{new Rectangle(145.0F, this.panel.getY() + 54.0F, 323.0F, 85.0F)};
      GameScreen.instance.tutorialLayer.setTutorials(this.move.tutorials);
      GameScreen.instance.tutorialLayer.setVisibleRects(rects);
      GameScreen.instance.tutorialLayer.fadeIn();
      int turn = GameScreen.instance.prepareTurn();
      GameScreen.instance.tutorialLayer.addClearListener(new TutorialClearTask(turn));
   }

   public TutorialArrowTask(TopPanel panel, TutorialMoveDef move) {
      this.panel = panel;
      this.move = move;
   }
}
