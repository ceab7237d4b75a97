package app.game.rewards;

import app.game.hud.RegionImage;
import app.game.level.MainScreen;

import static c.g.b.b.*;

/**
 * Finishes as soon as begin has run. The pop-up animation keeps playing on bottomGroup after the
 * step reports done.
 */
public class FullLivesPopStep extends BaseStep {

   public boolean started = false;

   @Override
   public void begin() {

      RegionImage image = new RegionImage("meta_atlas", "full_lives");
      image.setOrigin(1);
      image.setScale(0);
      image.setPosition(240, 400, 1);

      image.addAction(n1(
            j1(1, 1, 0.1f),
            d0(0.1f),
            X0(
                  N0(0, 40, 1),
                  i0(1)
            ),
            f1()
      ));

      MainScreen.instance.bottomGroup.addActor(image);
      started = true;
   }

   @Override
   public int getId() {
      // Fixed id for this step type.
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
