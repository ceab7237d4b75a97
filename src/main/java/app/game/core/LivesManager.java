package app.game.core;

import app.config.SignatureTimer;
import app.config.TimeSignature;
import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;
import d.b.a.o.a.p;

import java.util.Map;

/**
 * Lives, gifts and the lives timer, mirrored in settings under the lives.* keys. extendTimer pairs
 * a lives value of -1 with nextTimer for a timed period.
 */
public class LivesManager implements ISaveDataProcessor {
    /**
     * Copies the singleton's fields and never writes settings. The base constructor runs the
     * overridden loadFromPrefs and then sets lives to -1 and nextTimer to null, so only gifts
     * survive the copy.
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

    /**
     * Whatever was stored, a new instance ends with lives -1 and no timer, and writes that back.
     */
    public LivesManager() {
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
        nextTimer = SignatureTimer.parse(((p) App.getSettings()).a.getString("lives.next.timer", null));
        lives = ((p) App.getSettings()).a.getInt("lives.current", 5);
        gifts = ((p) App.getSettings()).a.getInt("lives.gifts", 0);
        // Five lives counts as full, so no timer is kept.
        if (lives == 5) {
            nextTimer = null;
        }
    }

    @Override
    public void readSave(Map<String, SaveDataValue> saveValues) {
        // The timer entry is written even when null.
        saveValues.put("lives.next.timer", SaveDataValue.of(nextTimer));
        saveValues.put("lives.current", SaveDataValue.of(lives));
        saveValues.put("lives.gifts", SaveDataValue.of(gifts));
    }

    /**
     * Full lives end any running timer.
     */
    public void resetLives() {
        lives = 5;
        nextTimer = null;
        saveToPrefs();
    }

    /**
     * All three keys are written on every call. A null timer removes its key instead of storing
     * it.
     */
    public void saveToPrefs() {
        if (nextTimer != null) {
            p timerPrefs = (p) App.getSettings();
            timerPrefs.b();
            timerPrefs.b.putString("lives.next.timer", nextTimer.toString());
        } else {
            p timerPrefs = (p) App.getSettings();
            timerPrefs.b();
            timerPrefs.b.remove("lives.next.timer");
        }
        p livesPrefs = (p) App.getSettings();
        livesPrefs.b();
        livesPrefs.b.putInt("lives.current", lives);
        p giftPrefs = (p) App.getSettings();
        giftPrefs.b();
        giftPrefs.b.putInt("lives.gifts", gifts);
        ((p) App.getSettings()).c();
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> saveValues, long tickTime) {
        // The Integer casts unbox, so a converted value of null throws NullPointerException.
        nextTimer = (SignatureTimer) SaveDataValue.to(saveValues.get("lives.next.timer"), tickTime);
        lives = (Integer) SaveDataValue.to(saveValues.get("lives.current"), tickTime);
        gifts = (Integer) SaveDataValue.to(saveValues.get("lives.gifts"), tickTime);
        saveToPrefs();
    }

    /**
     * Returns -1 with no timer, otherwise the time left measured against the current tick.
     */
    public long getTimeLeft() {
        if (nextTimer == null) {
            return -1;
        }
        TimeSignature currentTickTime = App.instance.tickGcTimer(1000);
        return nextTimer.remainingMillis(currentTickTime);
    }

    public void addGifts(int amount) {
        final int currentLives = lives;
        // Gifts are capped at 100; for example 95 plus 10 stores 100.
        gifts = Math.min(gifts + amount, 100);
        saveToPrefs();
    }

    /**
     * Non-positive amounts change nothing. A counted lives value starts a fresh timer. At -1 with
     * a timer, the amount is added to the time left. At -1 with no timer, only the save runs.
     */
    public void extendTimer(final long moreBySeconds) {
        if (moreBySeconds > 0) {
            TimeSignature currentTime = App.instance.tickGcTimer(1000);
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
