/*
 * Applies fetched remote-config values to the current player's saved data on the game thread. Each
 * value is compared with what is stored, and only changes are written. A new levels path reloads
 * the worlds, and a new one-time event name is saved. A changed adaptive-banner flag sends
 * "reconfigure.banner", the i18n flag is stored, and a change to infinite lives resets
 * LivesManager. Any exception is logged to Crashlytics, so the steps after a failing one are
 * skipped rather than crashing the game.
 */
package app.config;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.game.core.App;
import app.game.core.GameSaveData;
import app.game.core.LivesManager;
import app.game.core.LtvThresholds;
import app.world.level.LevelLoader;

import java.util.Map;

public final class RemoteConfigApplier implements Runnable {

	public final RemoteConfigService service;
	public final String levelsPath;
	public final String eventName;
	public final boolean adaptiveBanner;
	public final boolean i18nSupport;
	public final boolean livesInfinite;

	@Override
	public final void run() {
		service.getClass();
        final String levelsPath = this.levelsPath;
        final String eventName = this.eventName;
        final boolean adaptiveBanner = this.adaptiveBanner;
        final boolean i18nSupport = this.i18nSupport;
        final boolean livesInfinite = this.livesInfinite;
        try
        {
            final Map<String, Object> defaults = LtvThresholds.defaults;

            // Written first on every run, so the fetch time is recorded even if a later step
            // throws.
            App.getCurrentPlayer().dataStore
                    .putLong("last.remote.config.fetch", System.currentTimeMillis())
                    .flush();

            // On a new path it is saved first, then the worlds are loaded and reset; an equal path
            // skips all three.
            if (!App.getCurrentPlayer().getLevelsPrefixPath().equals(levelsPath))
            {
                App.getCurrentPlayer().dataStore
                        .putString("levels.prefix.path", levelsPath)
                        .flush();
                App.loadWorlds();
                LevelLoader.resetWorlds();
            }

            if (!App.getCurrentPlayer().dataStore.getString("one.time.event", "").equals(eventName))
                App.getCurrentPlayer().dataStore
                        .putString("one.time.event", eventName)
                        .flush();

            GameSaveData player = App.getCurrentPlayer();
            // The assignment inside the comparison refreshes the cached player.adaptiveBanner from
            // storage even when nothing changes; only a differing value is stored and triggers the
            // banner event.
            if (adaptiveBanner != (player.adaptiveBanner = player.getFlag("flag.adaptive.banner")))
            {
                GameSaveData currentPlayer = App.getCurrentPlayer();
                currentPlayer.adaptiveBanner = adaptiveBanner;
                currentPlayer.setFlag("flag.adaptive.banner", adaptiveBanner);
                App.sendEvent("reconfigure.banner");
            }

            if (App.getCurrentPlayer().getFlag("flag.support.i18n") != i18nSupport)
            {
                App.getCurrentPlayer().setFlag("flag.support.i18n", i18nSupport);
            }

            if (App.getCurrentPlayer().getFlag("flag.lives.infinite") != livesInfinite)
            {
                App.getCurrentPlayer().setFlag("flag.lives.infinite", livesInfinite);

                // Infinite lives are stored as lives = -1 with no refill timer and saved at once;
                // turning them off calls resetLives instead.
                if (livesInfinite)
                {
                    LivesManager lives = LivesManager.getInstance();
                    lives.nextTimer = null;
                    lives.lives = -1;
                    lives.saveToPrefs();
                }
                else LivesManager.getInstance().resetLives();
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log("failed parsing remote config");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

	}

	public RemoteConfigApplier(RemoteConfigService remoteConfigService, String levelsPathVersion, String oneTimeEvent, boolean adaptiveBannerEnabled, boolean I18N, boolean livesInfinite) {
		this.service = remoteConfigService;
        this.levelsPath = levelsPathVersion;
        this.eventName = oneTimeEvent;
		this.adaptiveBanner = adaptiveBannerEnabled;
		this.i18nSupport = I18N;
		this.livesInfinite = livesInfinite;
	}
}
