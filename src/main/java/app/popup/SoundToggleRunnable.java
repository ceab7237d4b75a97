/*
 * Click action for the sound button: flips the stored sound setting and swaps the button image to
 * the one matching the new state.
 */
package app.popup;

import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.game.hud.ScaledImageGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class SoundToggleRunnable implements Runnable {
  public final RegionImage button;

  public SoundToggleRunnable(RegionImage button) {
    this.button = button;
  }

  @Override
  public final void run() {
    ScaledImageGroup button = this.button;
    // The current "enabled" state becomes the new "disabled" flag, which flips the setting
    GameApp.getCurrentPlayer()
        .setFlag("flag.sound.disabled", GameApp.getCurrentPlayer().isSoundEnabled());
    // Sound state is read after setFlag, so the image shows the flipped value; unlike the music
    // toggle, no effect manager call follows.
    Drawable region =
        GameApp.createDrawable(
            "popups_atlas",
            GameApp.getCurrentPlayer().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn"
        );
    button.image.setDrawable(region);
  }
}
