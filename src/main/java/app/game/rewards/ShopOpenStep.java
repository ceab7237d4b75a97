/*
 * Switches the app to the JewelChestScreen scene the first time begin runs and marks the step done
 * at once. While opened stays true, later begin calls skip the scene change; only reset clears it
 * so the screen opens again.
 */
package app.game.rewards;

import app.game.core.App;
import app.game.level.JewelChestScreen;

public class ShopOpenStep extends BaseStep {

   public boolean opened = false;

   @Override
   public void begin() {
      if (!opened) {
         App.instance.setScene(JewelChestScreen.class);
         opened = true;
      } else {
         opened = true;
      }
   }

   @Override
   public boolean isDone() {
      return opened;
   }

   @Override
   public void reset() {
      opened = false;
   }

   @Override
   public int getId() {
      return 8;
   }
}
