/*
 * Save processor for one timer, the next future reward tick, kept in a field and in app
 * preferences under FUTURE_REWARD_TICK. readSave adds the timer to a save map only when it is set.
 * writeSave takes the timer from a save map and mirrors it to preferences, or clears both when the
 * map has no entry. defaultToLevel clears both for any level.
 */
package app.game.core;

import app.config.SignatureTimer;
import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.util.Map;

public class FutureRewardSaver implements ISaveDataProcessor {
    public FutureRewardSaver() {}

    /**
     * Lazy singleton with no synchronisation.
     */
    public static FutureRewardSaver getInstance() {
        if (instance == null) {
            instance = new FutureRewardSaver();
        }
        return instance;
    }

    @Override
    public void defaultToLevel(int level) {
        nextRewardTick = null;
        AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
        prefs.remove("FUTURE_REWARD_TICK");
    }

    @Override
    public void readSave(Map<String, SaveDataValue> saveValues) {
        if (nextRewardTick != null)
            saveValues.put("FUTURE_REWARD_TICK", SaveDataValue.of(nextRewardTick));
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> saveValues, long tickTime) {
        if (saveValues.get("FUTURE_REWARD_TICK") != null) {
            nextRewardTick = (SignatureTimer) SaveDataValue.to(saveValues.get("FUTURE_REWARD_TICK"), tickTime);
            // When the conversion yields null, the field becomes null but the earlier preference
            // value stays.
            if (nextRewardTick != null) {
                AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
                prefs.putString("FUTURE_REWARD_TICK", nextRewardTick.toString());
                prefs.flush();
            }
        } else {
            nextRewardTick = null;
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.remove("FUTURE_REWARD_TICK");
            prefs.flush();
        }
    }

    public static FutureRewardSaver instance = null;
    public SignatureTimer nextRewardTick;
}
