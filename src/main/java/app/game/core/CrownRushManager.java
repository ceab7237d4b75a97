/*
 * Tracks a capped crown count for a timed feature, keeping the enabled flag, count and next reset
 * time in the player's preferences so they survive restarts. The constructor restores the saved
 * state and runs checkReset. defaultToLevel switches the feature on or off by level, activate
 * starts a fresh 72-hour window, and checkReset clears the crowns and reschedules once the window
 * has lapsed. Times come from App.instance.tickGcTimer, a shared, throttled signature, and are
 * stored as SignatureTimer strings. readSave copies the same three values into a save map, and
 * writeSave applies them back.
 */
package app.game.core;

import app.config.SignatureTimer;
import app.config.TimeSignature;
import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.util.Map;

/**
 * Manages the "Crown Rush" feature.
 * Crowns are stored in the preferences (at most 3) and reset every 72 hours.
 */
public class CrownRushManager implements ISaveDataProcessor {

    /**
     * Built lazily by getInstance.
     */
    public static CrownRushManager instance;
    /**
     * Time left in the current window, read by formatRemainingTime. Only checkReset, scheduleReset
     * and writeSave update it.
     */
    public long remainingMillis;
    /**
     * Reused on each call, so a builder returned by formatRemainingTime is overwritten by the next
     * call.
     */
    public StringBuilder timeBuilder = new StringBuilder();
    public boolean enabled;
    public SignatureTimer nextReset;

    public CrownRushManager() {
        enabled = ((AndroidPreferences) App.getSettings()).getBoolean("crown.rush.enabled", false);
        if (enabled) {
            try {
                // A missing or unparsable string leaves null, which checkReset treats as having no
                // schedule, so it starts a fresh window.
                nextReset = SignatureTimer.parse(((AndroidPreferences) App.getSettings()).getString("next.crown.reset", null));
            } catch (Exception e) {
                nextReset = null;
            }
            if (((AndroidPreferences) App.getSettings()).getBoolean("middle.play.token", false)) {
                resetCrowns();
            }
            checkReset();
        }
    }

    public static CrownRushManager getInstance() {
        if (instance == null) {
            instance = new CrownRushManager();
        }
        return instance;
    }

    /**
     * The count is capped: at 3 it stays 3. Nothing happens while the feature is disabled.
     */
    public void addCrown() {
        if (enabled) {
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            int current = prefs.getInteger("current.crowns", 0);
            if (current < 3) {
                prefs.putInteger("current.crowns", current + 1);
                prefs.flush();
            }
        }
    }

    /**
     * Acts only on first enabling; if the feature is already on, the window and crowns are kept.
     * The window is 72 × 3,600,000 = 259,200,000.
     */
    public void activate() {
        if (!enabled) {
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.putBoolean("crown.rush.enabled", true);
            prefs.flush();
            enabled = true;
            resetCrowns();
            scheduleReset(App.instance.tickGcTimer(1000L), 72 * 3600000L);
        }
    }

    public int getCrownCount() {
        if (enabled) {
            return ((AndroidPreferences) App.getSettings()).getInteger("current.crowns", 0);
        }
        return 0;
    }

    /**
     * From level 22 up the singleton is activated; below that, this object is the one disabled.
     */
    @Override
    public void defaultToLevel(int levelNumber) {
        if (levelNumber >= 22) {
            getInstance().activate();
        } else {
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.putBoolean("crown.rush.enabled", false);
            prefs.flush();
            enabled = false;
        }
    }

    /**
     * For 93,784,000 ms the result is 26 hours, then 184,000 ms left, which is 3 minutes, then
     * 4,000 ms, giving "26:03:04". Hours are not capped at 24 or at two digits.
     */
    public StringBuilder formatRemainingTime() {
        timeBuilder.setLength(0);

        long hours = remainingMillis / 3600000L;
        if (hours < 10) timeBuilder.append(0);
        timeBuilder.append(hours).append(':');

        long minutes = (remainingMillis - hours * 1000 * 60 * 60) / 60000L;
        if (minutes < 10) timeBuilder.append(0);
        timeBuilder.append(minutes).append(':');

        long seconds = (remainingMillis - hours * 1000 * 60 * 60 - minutes * 1000 * 60) / 1000L;
        if (seconds < 10) timeBuilder.append(0);
        timeBuilder.append(seconds);

        return timeBuilder;
    }

    public void endMiddlePlay() {
        if (enabled) {
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.putBoolean("middle.play.token", false);
            prefs.flush();
            resetCrowns();
        }
    }

    public void resetCrowns() {
        if (enabled) {
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.putInteger("current.crowns", 0);
            prefs.flush();
        }
    }

    /**
     * Stores the string form so the constructor can parse it back.
     */
    public final void scheduleReset(TimeSignature sig, long durationMs) {
        remainingMillis = durationMs;
        nextReset = new SignatureTimer(sig, durationMs);
        AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
        prefs.putString("next.crown.reset", nextReset.toString());
        prefs.flush();
    }

    /**
     * Returns true only when it started a new window. A missing schedule, or a current signature
     * comparing below the stored one by more than 7,200,000, restarts a full window; an expired
     * window carries its overrun forward.
     */
    public boolean checkReset() {
        if (!enabled) return false;

        TimeSignature currentTime = App.instance.tickGcTimer(500L);

        if (nextReset == null || currentTime.compareTo(nextReset.signature) < -7200000) {
            resetCrowns();
            scheduleReset(currentTime, 72 * 3600000L);
            return true;
        }

        if (nextReset.isExpired(currentTime)) {
            resetCrowns();
            // If the expired timer reports −3,600,000, the new window is 255,600,000, so the cycle
            // stays aligned with the old schedule; an overrun longer than the full window falls
            // back to a full 72 hours.
            long newDuration = 72 * 3600000L + nextReset.remainingMillis(currentTime);
            if (newDuration < 0) newDuration = 72 * 3600000L;
            scheduleReset(currentTime, newDuration);
            return true;
        }

        remainingMillis = nextReset.remainingMillis(currentTime);
        boolean needsSave = false;

        TimeSignature lastSig = nextReset.signature;
        if (lastSig.sourceId != currentTime.sourceId || lastSig.bootCount != currentTime.bootCount) {
            // signature changed: shift the offset by the difference and keep the current signature
            int diff = currentTime.compareTo(lastSig);
            nextReset.offsetMillis -= diff;
            nextReset.signature = currentTime.copy();
            needsSave = true;
        }

        if (needsSave) {
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.putString("next.crown.reset", nextReset.toString());
            prefs.flush();
        }
        return false;
    }

    /**
     * The timer and count keys are added only while enabled, so a disabled export holds just the
     * flag.
     */
    @Override
    public void readSave(Map<String, SaveDataValue> data) {
        data.put("crown.rush.enabled", SaveDataValue.of(enabled));
        if (enabled) {
            data.put("next.crown.reset", SaveDataValue.of(nextReset));
            data.put("current.crowns", SaveDataValue.of(getCrownCount()));
        }
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> data, long offsetMs) {
        // activate runs first (it does nothing if already on), and the restored timer then
        // replaces its window. If no timer is stored, activate's fresh window and zero count stay.
        if ((Boolean) SaveDataValue.to(data.get("crown.rush.enabled"), offsetMs)) {
            activate();
            SignatureTimer restored = (SignatureTimer) SaveDataValue.to(data.get("next.crown.reset"), offsetMs);
            if (restored != null) {
                nextReset = restored;
                remainingMillis = nextReset.offsetMillis;
                ((AndroidPreferences) App.getSettings()).putString("next.crown.reset", nextReset.toString());
                Integer savedCount = (Integer) SaveDataValue.to(data.get("current.crowns"), offsetMs);
                if (savedCount == null) {
                    AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
                    prefs.putInteger("current.crowns", 0);
                    prefs.flush();
                } else {
                    AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
                    prefs.putInteger("current.crowns", savedCount);
                    prefs.flush();
                }
            }
        } else {
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.putBoolean("crown.rush.enabled", false);
            prefs.flush();
            enabled = false;
        }
    }
}
