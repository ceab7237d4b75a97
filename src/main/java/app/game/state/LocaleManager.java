package app.game.state;

import app.engine.Game;
import app.game.core.App;

import java.util.Locale;

/**
 * Holds the text, font and misc bundles, all loaded for one locale.
 */
public class LocaleManager {

    public static LocaleManager instance;

    public static String[] supportedLocales = new String[]{"ru"};

    public d.b.a.v.j fontBundle;
    public d.b.a.v.j textBundle;
    public d.b.a.v.j miscBundle;

    /**
     * Valid only after loadBundles has run; before that, miscBundle is null.
     */
    public String getLocale() {
        return miscBundle.b("game_locale");

    }

    public void loadBundles() {
        final String bundleName = "i18n/texts";
        d.b.a.o.a.h handle = new d.b.a.o.a.h(((d.b.a.o.a.i) Game.files).c, bundleName, d.b.a.c_2.a.Internal);

        final String fontBundleName = "i18n/fonts";
        d.b.a.o.a.h fontHandle = new d.b.a.o.a.h(((d.b.a.o.a.i) Game.files).c, fontBundleName, d.b.a.c_2.a.Internal);

        final String miscBundleName = "i18n/misc";
        d.b.a.o.a.h miscHandle = new d.b.a.o.a.h(((d.b.a.o.a.i) Game.files).c, miscBundleName, d.b.a.c_2.a.Internal);

        // When the flag is off, localeString is "" rather than null. This skips device detection
        // below and loads the root locale.
        boolean i18nEnabled = App.getCurrentPlayer().getFlag("flag.support.i18n");

        String localeString = i18nEnabled ? ((d.b.a.o.a.p) App.getCurrentPlayer().preferences).a.getString("user.locale", null) : "";

        // Null means the player stored no choice. The device language is used only if
        // supportedLocales lists it: "ru" gives "ru", while "de" stays null and falls to the root
        // locale.
        if (localeString == null) {
            final Locale systemLocale = Locale.getDefault();
            final String language = systemLocale.getLanguage();

            for (String supportedLocale : supportedLocales) {
                if (language.equalsIgnoreCase(supportedLocale)) {
                    localeString = language;
                }
            }
        }

        Locale localeObj;
        // Root locale, so each bundle loads its base file.
        if (localeString == null) {
            localeObj = new Locale("");
        } else {
            localeObj = new Locale(localeString);
        }

        textBundle = d.b.a.v.j.a(handle, localeObj, "UTF-8");
        fontBundle = d.b.a.v.j.a(fontHandle, localeObj, "UTF-8");
        miscBundle = d.b.a.v.j.a(miscHandle, localeObj, "UTF-8");

    }
}
