/*
 * Lives state is a count, a gift count and a timer, held in fields and mirrored to the preference
 * keys lives.current, lives.gifts and lives.next.timer. Every state change ends in saveToPrefs,
 * which writes all three keys and flushes. LivesSnapshot copies the singleton's fields when it
 * loads and does nothing when it saves, so it never writes preferences. The save-map methods move
 * the same three keys between save data and the fields.
 */
package app.game.core;

import app.config.SignatureTimer;
import app.config.TimeSignature;
import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.util.Map;

public class LivesManager implements ISaveDataProcessor {
    /**
     * The base constructor calls the overridden load and save, so construction copies from
     * getInstance, creating the singleton if needed, and then sets nextTimer to null and lives to
     * -1 on the snapshot only.
     */
    public static class LivesSnapshot extends LivesManager {
        public LivesSnapshot() {
            super();
        }

        @Override
        public void loadFromPrefs() {
            lives = LivesManager.getInstance().lives;
            gifts = LivesManager.getInstance().gifts;
            nextTimer = LivesManager.getInstance().nextTimer;
        }

        @Override
        public void saveToPrefs() {
        }
    }

    public int lives = -1;
    public int gifts = 0;
    public SignatureTimer nextTimer = null;

    public LivesManager() {
        // Loads first, then overwrites the timer and lives with null and -1 and writes them back,
        // so each construction stores lives -1 and removes the timer key.
        this.loadFromPrefs();
        nextTimer = null;
        lives = -1;
        saveToPrefs();
    }

    public static LivesManager getInstance() {
        if (instance == null) {
            instance = new LivesManager();
        }
        return instance;
    }

    @Override
    public void defaultToLevel(int level) {
        resetLives();
    }

    public void loadFromPrefs() {
        // A missing timer key passes null to parse. The defaults are 5 lives and 0 gifts, and 5
        // lives also drops any timer.
        nextTimer = SignatureTimer.parse(((AndroidPreferences) App.getSettings()).getString("lives.next.timer", null));
        lives = ((AndroidPreferences) App.getSettings()).getInteger("lives.current", 5);
        gifts = ((AndroidPreferences) App.getSettings()).getInteger("lives.gifts", 0);
        if (lives == 5) {
            nextTimer = null;
        }
    }

    @Override
    public void readSave(Map<String, SaveDataValue> saveValues) {
        // All three keys are always added, including the timer when it is null.
        saveValues.put("lives.next.timer", SaveDataValue.of(nextTimer));
        saveValues.put("lives.current", SaveDataValue.of(lives));
        saveValues.put("lives.gifts", SaveDataValue.of(gifts));
    }

    /** A bought lives pack: full lives (resetLives). */
    public void refill() {
        resetLives();
    }

    public void resetLives() {
        lives = 5;
        nextTimer = null;
        saveToPrefs();
    }

    public void saveToPrefs() {
        if (nextTimer != null) {
            AndroidPreferences timerPrefs = (AndroidPreferences) App.getSettings();
            timerPrefs.putString("lives.next.timer", nextTimer.toString());
        } else {
            AndroidPreferences timerPrefs = (AndroidPreferences) App.getSettings();
            timerPrefs.remove("lives.next.timer");
        }
        AndroidPreferences livesPrefs = (AndroidPreferences) App.getSettings();
        livesPrefs.putInteger("lives.current", lives);
        AndroidPreferences giftPrefs = (AndroidPreferences) App.getSettings();
        giftPrefs.putInteger("lives.gifts", gifts);
        ((AndroidPreferences) App.getSettings()).flush();
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> saveValues, long tickTime) {
        // If the conversion gives null for lives or gifts, unboxing throws NullPointerException
        // before saveToPrefs runs.
        nextTimer = (SignatureTimer) SaveDataValue.to(saveValues.get("lives.next.timer"), tickTime);
        lives = (Integer) SaveDataValue.to(saveValues.get("lives.current"), tickTime);
        gifts = (Integer) SaveDataValue.to(saveValues.get("lives.gifts"), tickTime);
        saveToPrefs();
    }

    public long getTimeLeft() {
        if (nextTimer == null) {
            return -1;
        }
        // Returns -1 without a timer; otherwise returns the time remaining measured against the
        // app's current time signature.
        TimeSignature currentTickTime = App.instance.tickGcTimer(1000);
        return nextTimer.remainingMillis(currentTickTime);
    }

    public void addGifts(int amount) {
        final int currentLives = lives;
        // Gifts are capped at 100, so 98 plus 5 stores 100.
        gifts = Math.min(gifts + amount, 100);
        saveToPrefs();
    }

    public void extendTimer(final long moreBySeconds) {
        // Amounts of zero or less change nothing and skip the save.
        if (moreBySeconds > 0) {
            TimeSignature currentTime = App.instance.tickGcTimer(1000);
            // When lives is not -1, lives becomes -1 and a new timer of the given amount starts
            // now. When lives is -1 and a timer exists, the remaining time plus the amount starts
            // again, for example 20000 plus 5000 gives 25000. When lives is -1 and there is no
            // timer, nothing changes but the state is still saved.
            if (lives != -1) {
                lives = -1;
                nextTimer = new SignatureTimer(currentTime, moreBySeconds);
            } else if (nextTimer != null) {
                final long timeLeft = nextTimer.remainingMillis(currentTime);
                nextTimer = new SignatureTimer(currentTime, timeLeft + moreBySeconds);

            }
            saveToPrefs();
        }
    }

    public static LivesManager instance = null;
}
