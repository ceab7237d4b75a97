/*
 * Implemented by each component whose state goes into a save as named SaveDataValue entries.
 */
package com.zentafen.three.game.save;

import java.util.Map;

public interface ISaveDataProcessor {
    void readSave(Map<String, SaveDataValue> saveDataMap);
    void defaultToLevel(int cumulativeLevel);
    void writeSave(Map<String, SaveDataValue> processorValues, long timeFrom);
}
