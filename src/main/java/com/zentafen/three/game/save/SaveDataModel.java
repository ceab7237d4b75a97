/*
 * Holds level records with their starting level, a Save and a Profile as one object.
 */
package com.zentafen.three.game.save;

import com.zentafen.three.game.LevelDataRecorder;
import com.velnedex.profile.Profile;

public class SaveDataModel {
    public LevelDataRecorder.LevelRecord[] records;
    public int recordsStartingLevel;
    public Save save;
    public Profile profile;
}
