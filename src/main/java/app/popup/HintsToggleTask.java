/*
 * Flips hints on or off for the current player when run and swaps the given image's drawable to
 * the matching icon.
 */
package app.popup;

import app.game.core.GameApp;
import app.game.core.GameSaveData;
import app.game.hud.RegionImage;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class HintsToggleTask implements Runnable {
   public final RegionImage target;

   public HintsToggleTask(RegionImage target) {
      this.target = target;
   }

   @Override
   public final void run() {
      RegionImage image = this.target;
      GameSaveData player = GameApp.getCurrentPlayer();
      // The new value is the inverse of the current one, and flag.hints.off stores its negation,
      // so turning hints off saves the flag as true.
      boolean hintsEnabled = !GameApp.getCurrentPlayer().hintsEnabled;
      player.setFlag("flag.hints.off", !hintsEnabled);
      player.hintsEnabled = hintsEnabled;
      Drawable drawable = GameApp.createDrawable("popups_atlas", GameApp.getCurrentPlayer().hintsEnabled ? "hints_on_btn" : "hints_off_btn");
      image.image.setDrawable(drawable);
   }
}
