/*
 * Pops a full_lives image centred at (240, 400) in the bottom group. It scales from 0 to 1 in 0.1
 * s, holds for 0.1 s, then rises 40 px while fading over 1 s and removes itself. isDone is true as
 * soon as begin has queued it, so the animation keeps playing while later steps run.
 */
package app.game.rewards;

import app.game.hud.RegionImage;
import app.game.level.MainScreen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class FullLivesPopStep extends BaseStep {

   public boolean started = false;

   @Override
   public void begin() {

      RegionImage image = new RegionImage("meta_atlas", "full_lives");
      image.setOrigin(1);
      image.setScale(0);
      image.setPosition(240, 400, 1);

      image.addAction(sequence(
            scaleTo(1, 1, 0.1f),
            delay(0.1f),
            parallel(
                  moveBy(0, 40, 1),
                  fadeOut(1)
            ),
            removeActor()
      ));

      MainScreen.instance.bottomGroup.addActor(image);
      started = true;
   }

   @Override
   public int getId() {
      return 12;
   }

   @Override
   public boolean isDone() {
      return started;
   }

   @Override
   public void reset() {
      started = false;
   }
}
