/*
 * Keeps one fixed, ordered list of save processors and fans each save operation out to all of
 * them. Reads go into one shared map, writes come from one map with the elapsed milliseconds, and
 * resets go to level 0. The list is built lazily on the first call to any static method, so the
 * listed managers and the current player must be obtainable then.
 */
package com.zentafen.three.game.save;

import app.offers.LevelClearState;
import app.offers.StarterOfferState;
import app.game.core.ChestSaveData;
import app.game.core.GameApp;
import app.game.core.CrownRushManager;
import app.game.core.FutureRewardSaver;
import app.game.core.LivesManager;
import app.game.core.PlayerInventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * calls all save data processors for updating and reading game save data
 */
public class SaveDataProcessorHandler {
    /**
     * The constructor fixes the order, and reads and writes visit processors in this order, so a
     * processor can see map entries put by earlier ones.
     */
    private ArrayList<ISaveDataProcessor> saveDataProcessors = new ArrayList<ISaveDataProcessor>();
    private static SaveDataProcessorHandler sInstance;
    private SaveDataProcessorHandler(){
        saveDataProcessors.add(LivesManager.getInstance());
        saveDataProcessors.add(CrownRushManager.getInstance());
        saveDataProcessors.add(ChestSaveData.getInstance());
        // PlayerInventory is created here when no instance exists yet, so its slot in the list is
        // never null.
        if (PlayerInventory.instance == null) {
            PlayerInventory.instance = new PlayerInventory();
        }
        saveDataProcessors.add(PlayerInventory.instance);
        saveDataProcessors.add(FutureRewardSaver.getInstance());
        // The player that is current at first use is kept for the life of the handler.
        saveDataProcessors.add(GameApp.getCurrentPlayer());
        saveDataProcessors.add(LevelClearState.getInstance());
        saveDataProcessors.add(StarterOfferState.getInstance());
    }
    public static SaveDataProcessorHandler get(){
        if(sInstance == null){
            sInstance = new SaveDataProcessorHandler();
        }
        return sInstance;
    }
    public static void initToStart(){
        for(ISaveDataProcessor saveDataProcessor: SaveDataProcessorHandler.get().saveDataProcessors){
            saveDataProcessor.defaultToLevel(0);
        }
    }
    public static Map<String, SaveDataValue> readSaveProcessors() {
        Map<String, SaveDataValue> saveValueMap = new HashMap<String,SaveDataValue>();
        for(ISaveDataProcessor saveDataProcessor: SaveDataProcessorHandler.get().saveDataProcessors){
            saveDataProcessor.readSave(saveValueMap);
        }
        return saveValueMap;
    }

    public static void writeSaveProcessors(Map<String, SaveDataValue> map, long timeFrom) {
        for(ISaveDataProcessor saveDataProcessor: SaveDataProcessorHandler.get().saveDataProcessors){
            saveDataProcessor.writeSave(map, timeFrom);
        }
    }
}
