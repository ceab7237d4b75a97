/*
 * Click action for the music button: flips the stored music setting, swaps the button image to
 * match the new state, then calls EffectManager.runOnExecutor.
 */
package app.popup;

import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.game.hud.ScaledImageGroup;
import app.game.state.EffectManager;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class MusicToggleRunnable implements Runnable {
  public final RegionImage button;

  public MusicToggleRunnable(RegionImage button) {
    this.button = button;
  }

  @Override
  public final void run() {
    ScaledImageGroup button = this.button;
    // The current "enabled" state becomes the new "disabled" flag, which flips the setting
    GameApp.getCurrentPlayer()
        .setFlag("flag.music.disabled", GameApp.getCurrentPlayer().isMusicEnabled());
    // isMusicEnabled is read again after setFlag, so the chosen image reflects the flipped value,
    // e.g. enabled before the click shows "music_off_btn" after it.
    Drawable region =
        GameApp.createDrawable(
            "popups_atlas",
            GameApp.getCurrentPlayer().isMusicEnabled() ? "music_on_btn" : "music_off_btn"
        );
    button.image.setDrawable(region);
    EffectManager.runOnExecutor();
  }
}
