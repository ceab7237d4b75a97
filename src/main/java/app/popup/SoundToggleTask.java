package app.popup;

import app.game.core.GameApp;
import app.game.hud.RegionImage;
import d.b.a.u.a.m.f_2;

public final class SoundToggleTask implements Runnable {
   public final RegionImage button;

   public SoundToggleTask(RegionImage button) {
      this.button = button;
   }

   @Override
   public final void run() {
      RegionImage image = this.button;
      // Stores the current enabled state as the disabled flag, which inverts the setting.
      GameApp.getCurrentPlayer().setFlag("flag.sound.disabled", GameApp.getCurrentPlayer().isSoundEnabled());
      // The state is read again after the write, so the icon shows the new setting.
      f_2 drawable = GameApp.createDrawable("popups_atlas", GameApp.getCurrentPlayer().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
      image.image.s(drawable);
   }
}
