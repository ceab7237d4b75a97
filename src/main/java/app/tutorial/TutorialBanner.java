/*
 * Builds and shows a one-banner tutorial that points at a named slot in the HUD's BOTTOM_PANEL.
 * The banner has scale 0.9 and the given text id, and sits at x 240, 200 units above the panel's
 * top. The bottom arrow targets the slot before the layer fades in. The id from prepareTurn is
 * stored in the static clearId, and TutorialHideTask and TutorialAttachTask later pass it to
 * useMove. Calling this again overwrites the id.
 */
package app.tutorial;

import app.game.hud.BoosterPanel;
import app.game.level.GameScreen;
import app.ui.boost.BoostItem;
import app.ui.boost.BoostSlot;
import com.zentafen.three.game.tutorial.TutorialBannerDef;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

public class TutorialBanner {
   public static int clearId = 0;

   public static void showTutorialBanner(String slotName, String textId) {
      TutorialMoveDef move = new TutorialMoveDef();
      move.tutorials = new TutorialBannerDef[1];
      move.tutorials[0] = new TutorialBannerDef();
      move.tutorials[0].isContinue = false;
      move.tutorials[0].scale = 0.9F;
      move.tutorials[0].upperRegion = "tutorial_up_small";
      move.tutorials[0].textId = textId;
      move.tutorials[0].textTopOff = 75.0F;
      BoosterPanel panel = (BoosterPanel)GameScreen.instance.hudPanel.children.get("BOTTOM_PANEL");
      BoostSlot slot = (BoostSlot)panel.children.get(slotName);
      BoostItem item = slot.boostItem;
      move.tutorials[0].position = new int[2];
      move.tutorials[0].position[0] = 240;
      move.tutorials[0].position[1] = (int)(panel.getTop() + 200.0F);
      GameScreen.instance.tutorialLayer.setBottomArrowTutorial(slot);
      GameScreen.instance.tutorialLayer.setTutorials(move.tutorials);
      GameScreen.instance.tutorialLayer.fadeIn();
      clearId = GameScreen.instance.prepareTurn();
      GameScreen.instance.tutorialLayer.addClearListener(new TutorialHideTask(item));
   }
}
