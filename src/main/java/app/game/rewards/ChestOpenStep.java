/*
 * Opens the jewel chest on the home screen's top widget once, shortly after the step starts. act
 * does the opening on the frame after begin and then keeps counting time. isDone reports
 * completion once one second of frame time has built up, and begin clears both fields so the step
 * can run again.
 */
package app.game.rewards;

import app.game.level.MainScreen;
import app.home.JewelChestButton;
import app.game.state.SoundEffects;
import app.board2.GameHelper;
import app.home.ShowGameTransitionRunnable;
import app.home.ProgressBarFillRunnable;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ChestOpenStep extends BaseStep {

   public float elapsed = 0;
   public boolean opened = false;

   @Override
   public void act(float delta) {

      // The check comes before elapsed grows, so the first act after begin only adds delta. The
      // opening happens on the next frame, and opened limits it to one attempt even when the chest
      // was not empty.
      if(elapsed > 0 && !opened) {
         opened = true;
         JewelChestButton button = (JewelChestButton) MainScreen.instance.windowRef.topWidget.children.get("JEWEL_CHEST");
         if(button.chestEmpty) {
            SoundEffects.playSound(102);
            button.animTime = 0;
            button.chestEmpty = false;
            button.chestPanel.remove();
            button.addActor(button.chestIcon);

            GameHelper.setupListenersSimple(button, ShowGameTransitionRunnable.instance);
            button.addAction(
                  delay(0.1f,
                        run(new ProgressBarFillRunnable(button, 10, 20))
                  )
            );
         }
      }

      elapsed += delta;
   }

   @Override
   public void begin() {
      elapsed = 0;
      opened = false;
   }

   @Override
   public boolean isDone() {
      return elapsed >= 1;
   }

   @Override
   public int getId() {
      return 101;
   }
}
