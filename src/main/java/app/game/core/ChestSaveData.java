/*
 * Keeps the star-chest count and the jewel-chest progress as two integers in the game's
 * preferences, flushing after every write. Gameplay adds stars and asks for the next jewel-chest
 * level. defaultToLevel rebuilds both values for a given level, and readSave and writeSave copy
 * them into and out of a save-data map.
 */
package app.game.core;

import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.util.Map;

public class ChestSaveData implements ISaveDataProcessor {
   public static ChestSaveData instance;

   /**
    * The instance is created lazily on the first call and kept afterwards.
    */
   public static ChestSaveData getInstance() {
      if (instance == null) {
         instance = new ChestSaveData();
      }

      return instance;
   }

   public void addStars(int amount) {
      Preferences settings = App.getSettings();
      // The count is clamped at zero: 3 stars plus -5 stores 0.
      int stars = Math.max(0, this.getStarCount() + amount);
      AndroidPreferences prefs = (AndroidPreferences)settings;
      prefs.putInteger("star.chest.collect", stars);
      prefs.flush();
   }

   /**
    * Returns the next jewel-chest level from the stored progress. Below 10 the result is 10. Below
    * 50 it adds 10, so 30 gives 40. From 50 on it adds 20, so 60 gives 80.
    */
   public int nextJewelChest() {
      int collected = ((AndroidPreferences)App.getSettings()).getInteger("jewel.chest.collect", 0);
      int minStep = Layout.jewelMinStep;
      if (collected < minStep) {
         return minStep;
      } else {
         int step;
         if (collected < Layout.jewelThreshold) {
            step = Layout.jewelStepLow;
         } else {
            step = Layout.jewelStepHigh;
         }

         return collected + step;
      }
   }

   /** The level from which the star chest is shown and collects stars (pageSize). */
   public int getUnlockLevel() {
      return Layout.pageSize;
   }

   public int getStarCount() {
      return ((AndroidPreferences)App.getSettings()).getInteger("star.chest.collect", 0);
   }

    /**
     * Level 37 stores 30, level 73 stores 60 (73 % 20 = 13), and levels below 10 store 0. The star
     * count is reset to 0 in every case.
     */
    @Override
    public void defaultToLevel(int level) {
      // round the level down to the last chest step reached
      int collected = 0;
      if (level >= Layout.jewelMinStep) {
         int step;
         if (level < Layout.jewelThreshold) {
            step = Layout.jewelMinStep;
         } else {
            step = Layout.jewelStepHigh;
         }

         int remainder = level % step;
         collected = level - remainder;
      }

      AndroidPreferences prefs = (AndroidPreferences)App.getSettings();
      prefs.putInteger("jewel.chest.collect", collected);
      prefs.flush();
      prefs = (AndroidPreferences)App.getSettings();
      prefs.putInteger("star.chest.collect", 0);
      prefs.flush();
   }

    /**
     * Copies both stored counters into the save map under their preference keys.
     */
    @Override
    public void readSave(Map<String, SaveDataValue> data) {
      data.put("jewel.chest.collect", com.zentafen.three.game.save.SaveDataValue.of(((AndroidPreferences)App.getSettings()).getInteger("jewel.chest.collect", 0)));
      data.put("star.chest.collect", com.zentafen.three.game.save.SaveDataValue.of(this.getStarCount()));
   }

    /**
     * Decodes each entry with the given key, expects an Integer, and stores it back into
     * preferences.
     */
    @Override
    public void writeSave(Map<String, SaveDataValue> data, long key) {
      Preferences settings = App.getSettings();
      int value = (Integer)com.zentafen.three.game.save.SaveDataValue.to(data.get("jewel.chest.collect"), key);
      AndroidPreferences prefs = (AndroidPreferences)settings;
      prefs.putInteger("jewel.chest.collect", value);
      prefs.flush();
      settings = App.getSettings();
      value = (Integer)com.zentafen.three.game.save.SaveDataValue.to(data.get("star.chest.collect"), key);
      prefs = (AndroidPreferences)settings;
      prefs.putInteger("star.chest.collect", value);
      prefs.flush();
   }
}
