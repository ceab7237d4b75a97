package app.popup;

import app.game.core.App;
import app.game.level.MainScreen;

public final class ReloadUiAction implements Runnable {
    public static final ReloadUiAction INSTANCE = new ReloadUiAction();

    @Override
    public final void run() {
        // Fonts are rebuilt on demand for the new locale (LocaleChangeAction reloaded the texts),
        // and the home screen is built anew from them.
        App.instance.fontCache.cache.clear();
        MainScreen.clear();
        MainScreen.showSelf();
    }
}
