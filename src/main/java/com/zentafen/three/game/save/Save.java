/*
 * Snapshots the game state as string values collected from every save processor, plus the current
 * cumulative level and the save id held in preferences. Writing such a snapshot back updates the
 * player's last completed level at once. It then defers the processor writes, the save id write
 * and SaveManager's reset to the render thread.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import app.game.core.GameApp;

import java.util.HashMap;
import java.util.Map;

public class Save {
    private static final String CURRENT_SAVE_ID_KEY = "CURRENT_SAVE_ID_KEY";
    private Map<String,String> saveMap = new HashMap<String,String>();
    private int currentCumulativeLevel;
    private String id;

    /**
     * @return a new Save, using the most up to date game data
     */
    public static Save getCurrentSave() {
        Save rv = new Save();
        rv.currentCumulativeLevel = GameApp.getCurrentPlayer().getCurrentLevel();

        Map<String, SaveDataValue> saveValueMap = SaveDataProcessorHandler.readSaveProcessors();
        for (String key : saveValueMap.keySet()) {
            rv.saveMap.put(key, saveValueMap.get(key).toString());
        }

        AndroidPreferences prefs = (AndroidPreferences) GameApp.getSettings();
        rv.id = prefs.getString(CURRENT_SAVE_ID_KEY, null);
        return rv;
    }

    public static void initToStart() {
        removeSaveIdFromPrefs();
        SaveDataProcessorHandler.initToStart();
        Save save = getCurrentSave();
        // Processors are reset to level 0 and the snapshot is then set to level 1, so writing it
        // records 0 as the last completed level.
        save.setCurrentCumulativeLevel(1);
        save.writeSave();
    }

    public int getCurrentCumulativeLevel() {
        return currentCumulativeLevel;
    }

    public void setCurrentCumulativeLevel(int currentCumulativeLevel) {
        this.currentCumulativeLevel = currentCumulativeLevel;
    }


    public String getId() {
        return id;
    }

    public Map<String, String> getSaveMap() {
        return saveMap;
    }

    public void writeSave(){
        writeSave(0);
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setSaveMap(Map<String, String> saveMap) {
        this.saveMap = saveMap;
    }
    public void writeSaveIdToPrefs() {
        AndroidPreferences prefs = (AndroidPreferences) GameApp.getSettings();
        prefs.putString(CURRENT_SAVE_ID_KEY, this.id);
        prefs.flush();
    }
    public static void removeSaveIdFromPrefs() {
        if(!((AndroidPreferences) GameApp.instance.getPlayerProfile().dataStore).contains(CURRENT_SAVE_ID_KEY)){
            return;
        }
        AndroidPreferences prefs = (AndroidPreferences) GameApp.instance.getPlayerProfile().dataStore;
        prefs.remove(CURRENT_SAVE_ID_KEY);
    }

    public void writeSave(long msFrom){
        // The values are copied before posting, so the deferred write uses this snapshot even if
        // setSaveMap replaces saveMap afterwards.
        Map<String,SaveDataValue> processorValues = new HashMap<String,SaveDataValue>();
        for(String key:saveMap.keySet()){
            processorValues.put(key, new SaveDataValue(saveMap.get(key)));
        }

        // The last completed level is one below the current level: at level 7 it is 6.
        GameApp.getCurrentPlayer().setLastCompletedLevel(currentCumulativeLevel - 1);
        GameApp.getCurrentPlayer().save();
        // Runs after this method returns, in this order: processors, then save id, then
        // SaveManager with the current level.
        Gdx.app.postRunnable(() -> {
            SaveDataProcessorHandler.writeSaveProcessors(processorValues, msFrom);
            writeSaveIdToPrefs();
            SaveManager.getInstance().cleanAndSetStartingLevel(currentCumulativeLevel);
        });
    }

}
