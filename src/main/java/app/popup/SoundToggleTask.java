/*
 * Flips the current player's sound setting and shows the matching on or off icon on the given
 * RegionImage.
 */
package app.popup;

import app.game.core.GameApp;
import app.game.hud.RegionImage;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class SoundToggleTask implements Runnable {
   public final RegionImage button;

   public SoundToggleTask(RegionImage button) {
      this.button = button;
   }

   @Override
   public final void run() {
      RegionImage image = this.button;
      // The current enabled value is written as the disabled flag, so sound that was on saves
      // flag.sound.disabled as true.
      GameApp.getCurrentPlayer().setFlag("flag.sound.disabled", GameApp.getCurrentPlayer().isSoundEnabled());
      Drawable drawable = GameApp.createDrawable("popups_atlas", GameApp.getCurrentPlayer().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
      image.image.setDrawable(drawable);
   }
}
