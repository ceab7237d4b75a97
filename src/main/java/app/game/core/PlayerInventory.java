/*
 * Coins, item amounts and item unlock flags live only in app preferences, under COINS_ID,
 * <id>_AMOUNT and <id>_UNLOCK for the ids in itemIds, and each write flushes. applyReward charges
 * a purchase record's price and hands out its contents. applyPurchase covers a shop product: a
 * sound, coins, the lives timer, the ads-free flag, LTV tracking, a first-buy flag and then item
 * rewards. The save methods copy these keys to and from a save map. defaultToLevel rebuilds the
 * starting stock and the unlocks for a level.
 */
package app.game.core;

import app.ui.util.Pair;
import app.game.level.GameScreen;
import app.game.level.MainScreen;
import d.e.a.a.shop.PurchaseRecord;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;
import app.game.state.SoundEffects;
import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.util.Map;

public class PlayerInventory implements ISaveDataProcessor {

    public static void addCoins(int amount) {
        // This is a read-modify-write with no floor: with nothing stored, getCoins reports 100, so
        // adding 20 stores 120, and adding -150 stores -50.
        final int coins = getCoins();
        final AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
        prefs.putInteger("COINS_ID", coins + amount);
        prefs.flush();
    }

    public static void addItemAmount(final String itemId, final int count) {
        final int prevCount = getItemAmount(itemId);
        ((AndroidPreferences) App.getSettings()).putInteger(itemId + "_AMOUNT", prevCount + count);
        ((AndroidPreferences) App.getSettings()).flush();
    }

    public static void applyReward(final PurchaseRecord product) {
        addCoins(-product.price);
        if (MainScreen.instance != null) {
            MainScreen.instance.updateMoneyItem();
        }

        for (final Object reward : product.contents) {
            // MOVES_5_ID and LIVES_5_ID are applied at once instead of being stored. The moves
            // reward needs GameScreen.instance to be set, and the lives reward refills lives to 5.
            if (((Pair) reward).first.equals("MOVES_5_ID")) {
                GameScreen.instance.addScore(5);
                continue;
            } else if (((Pair) reward).first.equals("LIVES_5_ID")) {
                LivesManager.getInstance().resetLives();
                continue;
            }
            final Pair p = (Pair) reward;
            // Every other pair is stored as an item amount, and its second value must be an
            // Integer.
            addItemAmount((String) p.first, (Integer) p.second);
        }

    }

    public static int getCoins() {
        return ((AndroidPreferences) App.getSettings()).getInteger("COINS_ID", 100);
    }

    public static int getItemAmount(final String itemId) {
        return ((AndroidPreferences) App.getSettings()).getInteger(itemId + "_AMOUNT", 0);
    }

    public static boolean isItemUnlocked(final String itemId) {
        return ((AndroidPreferences) App.getSettings()).getBoolean(itemId + "_UNLOCK", false);
    }

    public static void applyPurchase(final ShopItem product) {
        SoundEffects.playSound(59);
        addCoins(product.sortOrder);
        // extendTimer ignores values of zero or less.
        LivesManager.getInstance().extendTimer(product.durationMillis);
        if (MainScreen.instance != null) {
            PreloadVideoTask.INSTANCE.run();
        }

        String[] productIds = ShopCatalog.productIds;
        if (product.sku.equals("bundle.beginner")) {
            BeginnerSaleTask.INSTANCE.run();
        }
        // Every purchase through this method sets ads-free, whatever the sku.
        App.getCurrentPlayer().setAdsFree(true);

        // Track purchase for LTV calculation
        final int priceUsd = ShopCatalog.prices.get(product.sku);
        final GameSaveData saveData = App.getCurrentPlayer();
        // The running total starts at 0 and adds the catalog price for the sku, so a first price
        // of 199 stores 199. A sku with no price fails on unboxing before anything is written.
        final long currentLtv = ((AndroidPreferences) saveData.dataStore).getLong("user.purchase.ltv", 0);
        final long newLtv = currentLtv + priceUsd;

        final AndroidPreferences ltvPrefs = (AndroidPreferences) saveData.dataStore;
        ltvPrefs.putLong("user.purchase.ltv", newLtv);
        ((AndroidPreferences) saveData.dataStore).flush();

        // The new total is also sent as the purchase_ltv user property.
        App.sendEventWithData("firebase.userproperty", new String[]{"property", "purchase_ltv"}, new String[]{"value", String.valueOf(newLtv)});

        // Runs before ShopCatalog.store is read.
        ShopCatalog.ensureLoaded();
        final AndroidPreferences store = (AndroidPreferences) ShopCatalog.store;
        store.putBoolean("first.buy", true);
        store.flush();

        // Item rewards are added last, after the LTV and first-buy writes.
        for (final Map.Entry<String, Integer> reward : product.rewards.entrySet()) {
            addItemAmount(reward.getKey(), reward.getValue());
        }
    }

    public static void setItemAmount(final String itemId, final int amount) {
        final AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
        prefs.putInteger(itemId + "_AMOUNT", amount);
        prefs.flush();
    }

    public static void unlockItem(final String itemId) {
        final AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
        prefs.putBoolean(itemId + "_UNLOCK", true);
        prefs.flush();
    }

    @Override
    public void defaultToLevel(int level) {
        // Locks every item first, then sets starting amounts of 3 for the first three ids and 4
        // for the other four.
        for (final String id : PlayerInventory.itemIds) {
            final AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.putBoolean(id + "_UNLOCK", false);
            prefs.flush();
        }

        setItemAmount(PlayerInventory.itemIds[0], 3);
        setItemAmount(PlayerInventory.itemIds[1], 3);
        setItemAmount(PlayerInventory.itemIds[2], 3);
        setItemAmount(PlayerInventory.itemIds[5], 4); // set hammer amount to 4
        setItemAmount(PlayerInventory.itemIds[4], 4); // set arrow  amount to 4
        setItemAmount(PlayerInventory.itemIds[3], 4); // set rocket_id amount to 4
        setItemAmount(PlayerInventory.itemIds[6], 4); // set shuffle_id amount to 4
        // Unlocks add up by level: level 15 unlocks the first three ids plus HAMMER_ID and
        // ARROW_ID, but not ROCKET_ID at 17 or SHUFFLE_ID at 20.
        if (level >= 7) {
            unlockItem(PlayerInventory.itemIds[0]);
            unlockItem(PlayerInventory.itemIds[1]);
            unlockItem(PlayerInventory.itemIds[2]);
        }

        if (level >= 10)
            unlockItem(PlayerInventory.itemIds[5]);
        if (level >= 13) unlockItem(PlayerInventory.itemIds[4]);
        if (level >= 17) unlockItem(PlayerInventory.itemIds[3]);
        if (level >= 20) unlockItem(PlayerInventory.itemIds[6]);
    }

    @Override
    public void readSave(Map<String, SaveDataValue> saveValues) {
        // Values go through the getters, so a fresh install exports 100 coins and 0 of each item.
        saveValues.put("COINS_ID", SaveDataValue.of(getCoins()));
        for (final String id : PlayerInventory.itemIds) {
            saveValues.put(id + "_AMOUNT", SaveDataValue.of(getItemAmount(id)));
            saveValues.put(id + "_UNLOCK", SaveDataValue.of(isItemUnlocked(id)));
        }
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> saveValues, long tickTime) {
        // Each key needs a value of the right type. A null conversion fails on unboxing partway
        // through, after coins and any earlier items have already been written.
        final int coins = (Integer) SaveDataValue.to(saveValues.get("COINS_ID"), tickTime);
        final AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
        prefs.putInteger("COINS_ID", coins);
        prefs.flush();
        for (final String id : PlayerInventory.itemIds) {
            final AndroidPreferences unlockPrefs = (AndroidPreferences) App.getSettings();
            final boolean unlocked = (Boolean) SaveDataValue.to(saveValues.get(id + "_UNLOCK"), tickTime);
            unlockPrefs.putBoolean(id + "_UNLOCK", unlocked);
            unlockPrefs.flush();
            setItemAmount(id, (Integer) SaveDataValue.to(saveValues.get(id + "_AMOUNT"), tickTime));
        }
    }

    public static PlayerInventory instance;
    /**
     * Order matters, because defaultToLevel refers to these ids by index.
     */
    public static final String itemIds[] = {"DYNAMITE_ID", "LIGHTENING_ID", "HYPER_ID", "ROCKET_ID", "ARROW_ID", "HAMMER_ID", "SHUFFLE_ID"};
}
