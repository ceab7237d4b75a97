/*
 * Operations for fetching, uploading and recording saves and level records.
 */
package com.zentafen.three.game.save;

public interface ISaveManager {
    Save fetchSave();

    void uploadSaveAndRecords();

    void addRecord(int levelRecordId, int score, int spentTime);

    Save getPreviousLocalSave();
}
