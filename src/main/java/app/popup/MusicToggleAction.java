/*
 * Toggles music for the current player when the button is pressed. It writes the disabled flag,
 * then swaps the button image to match the new state and calls EffectManager.runOnExecutor.
 */
package app.popup;

import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.game.hud.ScaledImageGroup;
import app.game.state.EffectManager;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class MusicToggleAction implements Runnable {
    public final RegionImage toggleButton;

    @Override
    public final void run() {
        ScaledImageGroup button = this.toggleButton;
        // the current state is stored as the "disabled" flag, which flips the setting
        GameApp.getCurrentPlayer().setFlag("flag.music.disabled", GameApp.getCurrentPlayer().isMusicEnabled());
        // Music is read again after the flag is written, so the icon shows the new state.
        Drawable drawable = GameApp.createDrawable("popups_atlas", GameApp.getCurrentPlayer().isMusicEnabled()? "music_on_btn" : "music_off_btn");
        button.image.setDrawable(drawable);
        EffectManager.runOnExecutor();
    }

    public MusicToggleAction(RegionImage toggleButton) {
        this.toggleButton = toggleButton;
    }
}
