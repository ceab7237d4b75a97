/*
 * Reports one-time milestone events for interstitial clicks, interstitial views and whole days
 * since first play. Each track method updates or computes its counter, then walks its threshold
 * array in index order, testing each threshold with isReached. A per-player flag named prefix plus
 * threshold records what was already sent, and markReached sets it, so each milestone goes out at
 * most once per player.
 */
package app.game.rewards;

import app.game.core.App;
import app.game.core.GameSaveData;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

public class ConversionTracker {
    /**
     * The threshold arrays start empty, so every loop finds nothing until they are assigned; array
     * order decides which threshold is tried first.
     */
    public static int[] conversionThresholds = new int[]{};
    public static int[] adViewThresholds = new int[]{};
    public static int[] retentionDays = new int[]{};
    public static int[] adClickThresholds = new int[]{};

    /**
     * True when value is at least threshold and the flag prefix+threshold is unset; e.g. value 12,
     * threshold 10 and prefix conversion_ad_click_ check the flag conversion_ad_click_10.
     */
    public static boolean isReached(int value, int threshold, String prefix) {
        return value >= threshold && !App.getCurrentPlayer().getFlag(prefix + threshold);
    }

    public static void markReached(int threshold, String prefix) {
        App.getCurrentPlayer().setFlag(prefix + threshold, true);
        App.instance.sendFirebaseEvent(prefix + threshold, null);
    }

    public static void trackAdClick() {
        GameSaveData gameSaveData = App.getCurrentPlayer();
        Preferences store = gameSaveData.dataStore;
        int count = gameSaveData.getInterstitialClickCount() + 1;
        // The store must be an AndroidPreferences instance or this cast throws; flush persists the
        // new count before it is read back.
        AndroidPreferences preferences = (AndroidPreferences)store;
        preferences.putInteger("interstitial.click", count);
        preferences.flush();
        int clicks = App.getCurrentPlayer().getInterstitialClickCount();
        // only the first newly reached threshold is reported
        for (int i = 0; i < adClickThresholds.length; ++i) {
            if (!ConversionTracker.isReached(clicks, adClickThresholds[i], "conversion_ad_click_")) continue;
            ConversionTracker.markReached(adClickThresholds[i], "conversion_ad_click_");
            return;
        }
    }

    public static void trackAdView() {
        GameSaveData gameSaveData = App.getCurrentPlayer();
        Preferences store = gameSaveData.dataStore;
        int count = gameSaveData.getInterstitialViewCount() + 1;
        AndroidPreferences preferences = (AndroidPreferences)store;
        preferences.putInteger("interstitial.view", count);
        preferences.flush();
        int views = App.getCurrentPlayer().getInterstitialViewCount();
        for (int i = 0; i < adViewThresholds.length; ++i) {
            if (!ConversionTracker.isReached(views, adViewThresholds[i], "conversion_ad_view_")) continue;
            ConversionTracker.markReached(adViewThresholds[i], "conversion_ad_view_");
            return;
        }
    }

    public static void trackRetention() {
        long firstPlayDate = App.getCurrentPlayer().getFirstPlayDate();
        // 86400000 ms is one day and integer division floors, so 50 hours after first play gives
        // 2.
        long days = (System.currentTimeMillis() - firstPlayDate) / 86400000L;
        for (int i = 0; i < retentionDays.length; ++i) {
            if (!ConversionTracker.isReached((int)days, retentionDays[i], "conversion_retention_")) continue;
            ConversionTracker.markReached(retentionDays[i], "conversion_retention_");
            return;
        }
    }
}
