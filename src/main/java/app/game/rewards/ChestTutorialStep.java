/*
 * Shows a one-time click tutorial over the jewel chest button when the chest holds something and
 * the player's first-time flag is unset. It sets that flag so later runs skip the tutorial. isDone
 * then waits for the tutorial layer to be dismissed, and reset clears shown so the step can be
 * reused.
 */
package app.game.rewards;

import app.game.core.App;
import app.game.level.MainScreen;
import app.home.HomeScreen;
import app.home.JewelChestButton;

public class ChestTutorialStep extends BaseStep {

   public boolean shown = false;

   @Override
   public void begin() {

      HomeScreen homeScreen = MainScreen.instance.windowRef;
      JewelChestButton button = (JewelChestButton)homeScreen.topWidget.children.get("JEWEL_CHEST");

      // emp is true when the chest is not empty. An empty chest never starts the tutorial, so
      // shown stays false and isDone returns true at once.
      boolean emp = !button.chestEmpty;

      if(!App.getCurrentPlayer().getFlag("JEWEL_CHEST_FIRST_TIME_FLAG") && emp) {
         shown = true;
         if (! App.getCurrentPlayer().getFlag("JEWEL_CHEST_FIRST_TIME_FLAG")) {
            App.getCurrentPlayer().setFlag("JEWEL_CHEST_FIRST_TIME_FLAG", true);
            MainScreen.instance.tutorialLayer.setClickTutorial(button);
         }
      }


   }

   @Override
   public boolean isDone() {
      //
      // If no tutorial was started, this step is done.
      //
      // If a tutorial was started, wait until the user dismisses it.
      //
      return !shown || (shown && !MainScreen.instance.tutorialLayer.isLayerVisible());
   }

   @Override
   public void reset() {
      shown = false;
   }

   @Override
   public int getId() {
      return 103;
   }
}
