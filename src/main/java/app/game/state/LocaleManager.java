/*
 * Picks a locale and loads three I18NBundles (texts, fonts, misc) from internal files under i18n/.
 * When the player flag allows it, the stored "user.locale" preference is used. If no preference is
 * stored, a matching system language is used, and otherwise the root locale. getLocale reads the
 * "game_locale" key from the misc bundle, so loadBundles must run first.
 */
package app.game.state;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import app.game.core.App;

import java.util.Locale;

public class LocaleManager {

    public static LocaleManager instance;

    /**
     * The system language is compared case-insensitively against each entry here.
     */
    public static String[] supportedLocales = new String[]{"ru"};

    public I18NBundle fontBundle;
    public I18NBundle textBundle;
    public I18NBundle miscBundle;

    public String getLocale() {
        // miscBundle is null until loadBundles has run.
        return miscBundle.get("game_locale");

    }

    public void loadBundles() {
        final String bundleName = "i18n/texts";
        FileHandle handle = Gdx.files.getFileHandle(bundleName, Files.FileType.Internal);

        final String fontBundleName = "i18n/fonts";
        FileHandle fontHandle = Gdx.files.getFileHandle(fontBundleName, Files.FileType.Internal);

        final String miscBundleName = "i18n/misc";
        FileHandle miscHandle = Gdx.files.getFileHandle(miscBundleName, Files.FileType.Internal);

        // With the flag off, localeString is "" rather than null. That skips the system-language
        // fallback below, and Locale("") is used.
        boolean i18nEnabled = App.getCurrentPlayer().getFlag("flag.support.i18n");

        String localeString = i18nEnabled ? ((AndroidPreferences) App.getCurrentPlayer().dataStore).getString("user.locale", null) : "";

        if (localeString == null) {
            final Locale systemLocale = Locale.getDefault();
            final String language = systemLocale.getLanguage();

            // The loop does not break, so if several entries matched, the last one would win.
            for (String supportedLocale : supportedLocales) {
                if (language.equalsIgnoreCase(supportedLocale)) {
                    localeString = language;
                }
            }
        }

        Locale localeObj;
        // A null string means no preference and no supported system language. The root locale then
        // makes I18NBundle fall back to the base bundle files.
        if (localeString == null) {
            localeObj = new Locale("");
        } else {
            localeObj = new Locale(localeString);
        }

        // The three bundles share one locale, so texts, fonts and misc values always come from the
        // same language.
        textBundle = I18NBundle.createBundle(handle, localeObj, "UTF-8");
        fontBundle = I18NBundle.createBundle(fontHandle, localeObj, "UTF-8");
        miscBundle = I18NBundle.createBundle(miscHandle, localeObj, "UTF-8");

    }

    /**
     * Loads the text, font and misc bundles for the player's locale.
     */
    public void load() {
        loadBundles();
    }

    /**
     * The locale the bundles were loaded for (getLocale).
     */
    public String a() {
        return getLocale();
    }
}
