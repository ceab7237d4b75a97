/*
 * Saves the chosen locale under "user.locale" in the progress preferences, reloads the text
 * bundles, then posts ReloadUiAction so the screen is rebuilt in the new language.
 */
package app.popup;

import app.game.core.App;
import app.game.core.GameSaveData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;

public final class LocaleChangeAction implements Runnable {
    public final String locale;

    @Override
    public final void run() {
        String locale = this.locale;
        GameSaveData progress = App.progress();
        // A null locale removes the key, so the saved choice is cleared rather than stored as
        // null.
        if (locale == null) {
            AndroidPreferences preferences = (AndroidPreferences) progress.dataStore;
            preferences.remove("user.locale");
        } else {
            AndroidPreferences preferences = (AndroidPreferences) progress.dataStore;
            preferences.putString("user.locale", locale);
        }
        ((AndroidPreferences) progress.dataStore).flush();
        App.getResources().loadBundles();
        // postRunnable runs the rebuild on the rendering thread at the next frame, not inside this
        // call.
        Gdx.app.postRunnable(ReloadUiAction.INSTANCE);
    }

    public LocaleChangeAction(String locale) {
        this.locale = locale;
    }
}
