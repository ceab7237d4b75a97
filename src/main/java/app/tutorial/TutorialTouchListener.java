/*
 * Click listener on a booster item that acts on one click and then detaches itself. If
 * GameStats.remainingLevels() is exactly 1, that click also shows a banner with text id
 * game_tutorial_hammer_second. The banner makes cell 0, 4 the only touchable and visible cell and
 * expects a move from that cell to itself.
 */
package app.tutorial;

import app.effects.GameBoard;
import app.game.level.GameScreen;
import app.state.GameStats;
import app.ui.boost.BoostItem;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zentafen.three.game.tutorial.TutorialBannerDef;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

public class TutorialTouchListener extends ClickListener {
   public final BoostItem target;

   public TutorialTouchListener(BoostItem target) {
      this.target = target;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      if(GameStats.remainingLevels() == 1) {
         TutorialMoveDef move = new TutorialMoveDef();
         move.tutorials = new TutorialBannerDef[1];
         move.tutorials[0] = new TutorialBannerDef();
         move.tutorials[0].isContinue = false;
         move.tutorials[0].scale = 0.9F;
         move.tutorials[0].upperRegion = "tutorial_up_small";
         move.tutorials[0].textId = "game_tutorial_hammer_second";
         move.tutorials[0].textTopOff = 75.0F;
         move.tutorials[0].position = new int[2];
         move.tutorials[0].position[0] = 240;
         // The banner sits 300 units above the board's y with x fixed at 240, whereas
         // TutorialBanner measures from the panel top.
         move.tutorials[0].position[1] = (int)(GameBoard.getInstance().getY() + 300.0F);
         GameScreen.instance.tutorialLayer.setTouchableCells(new int[][]{{0, 4}});
         GameScreen.instance.tutorialLayer.setVisibleCells(new int[][]{{0, 4}});
         GameScreen.instance.tutorialLayer.setExpectedMove(0, 4, 0, 4);
         GameScreen.instance.tutorialLayer.setTutorials(move.tutorials);
         GameScreen.instance.tutorialLayer.fadeIn();
      }

      // The listener is removed on every click, whatever the remaining-level count, so only the
      // first click is handled.
      this.target.removeListener(this);
   }
}
