package app.popup;

import app.game.core.App;
import app.Texts;
import app.screen.MapScreen;
import app.text.Fonts;

public final class ReloadUiAction implements Runnable {
    public static final ReloadUiAction INSTANCE = new ReloadUiAction();

    @Override
    public final void run() {
        // Assets, texts and fonts are reloaded before the map is shown, so the map is built from
        // the new resources.
        App.game.assets.reload();
        Texts.reload();
        Fonts.reload();
        MapScreen.showSelf();
    }
}
