package app.game.rewards;

import app.game.core.App;
import app.game.level.MainScreen;
import app.home.PlayButton;

public class AdvanceTutorialStep extends BaseStep {

   public boolean shown = false;

   /**
    * Always starts the tutorial and sets the flag, so shown is true afterwards.
    */
   @Override
   public void begin() {
      MainScreen s = MainScreen.instance;
      PlayButton button = s.windowRef.menuPanel;
      s.tutorialLayer.setClickTutorial(button);
      App.getCurrentPlayer().setFlag("flag.first.advance", true);
      shown = true;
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
      return 100;
   }
}
