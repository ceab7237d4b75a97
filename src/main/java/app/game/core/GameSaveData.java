package app.game.core;

import com.badlogic.gdx.Gdx;

import app.ui.util.IdPool;
import com.zentafen.three.game.gameplay.load.WorldInfo;
import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GameSaveData implements ISaveDataProcessor {
    /**
     * Only these keys pass through readSave, writeSave and defaultToLevel. Keys such as
     * session.counter, user.age and last.cum.level stay local.
     */
    public static final String[] SAVE_KEYS = {"flag.first.advance", "flag.hammer.tutorial", "flag.arrow.tutorial", "flag.rocket.tutorial", "flag.shuffle.tutorial", "flag.star.chest.present", "flag.crown.rush.present", "flag.prev.levels.present", "flag.item.price.offer", "flag.daily.first.time", "flag.skip", "starter.offer.count", "flag.sound.disabled", "flag.music.disabled", "ads.free", "interstitial.view", "interstitial.click", "rate.ask.count", "flag.rate.button.disabled", "next.rate.request", "user.ads.ltv.micros", "user.ads.ltv.currency", "user.purchase.ltv", "latest.unique.level", "flag.popup.remove.ads"};
    public WorldInfo currentWorld;
    public WorldInfo cumulativeWorld;
    public Preferences dataStore;
    public HashMap<String, Boolean> flagCache;
    public boolean adsFree;
    public int userAge;
    public int currentLevel;
    /** The level being played (currentLevel), as the victory popup reads it. */
    public int level;
    public int cumulativeLevel;
    public int levelInWorld;
    public int userFlag;
    public boolean bannerEnabled = true;
    public boolean adaptiveBanner;
    public boolean hintsEnabled;
    public IdPool levelCounter = new IdPool();
    public boolean cumulativeReady;
    /** Set once a VIP subscription is activated (SubscriptionManager.activate). */
    public boolean subscribed;

    public GameSaveData() {
        this.dataStore = Gdx.app.getPreferences("match.3.game");
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        prefsStore.putString("useless-for-no-lags", "nothing");
        // The cache must exist before the getFlag calls below.
        this.flagCache = new HashMap<>();
        this.adsFree = loadAdsFree();
        this.userAge = loadUserAge();
        this.adaptiveBanner = getFlag("flag.adaptive.banner");
        // The stored key means hints off, so when it is absent hints are on.
        this.hintsEnabled = !getFlag("flag.hints.off");
    }

    public void updateLatestUniqueLevel() {
        boolean z = false;
        // Only playing the frontier level updates latest.unique.level. Replaying earlier levels
        // leaves it as it is.
        if (this.currentLevel == getCumulativeLevel()) {
            z = true;
        }
        if (z) {
            int cumulativeLevel2 = getCumulativeLevel();
            AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
            prefsStore.putInteger("latest.unique.level", cumulativeLevel2);
            prefsStore.flush();
        }
    }

    public void setAdsFree(boolean z) {
        this.adsFree = z;
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        prefsStore.putBoolean("ads.free", z);
        prefsStore.flush();
        // Sent after the store write so listeners read the new value.
        GameApp.sendEvent("reconfigure.ads");
    }

    public void addAdRevenue(long j, String str) {
        // Revenue accumulates in micros: 1500 stored plus 2500 gives 4000. The currency is
        // overwritten, never compared with the stored one.
        long totalMicros = j + ((AndroidPreferences) this.dataStore).getLong("user.ads.ltv.micros", 0);
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        prefsStore.putLong("user.ads.ltv.micros", totalMicros);
        AndroidPreferences prefsStore2 = (AndroidPreferences) this.dataStore;
        prefsStore2.putString("user.ads.ltv.currency", str);
        ((AndroidPreferences) this.dataStore).flush();
        GameApp.sendEventWithData("firebase.userproperty", new String[]{"property", "ltv"}, new String[]{"value", String.valueOf(totalMicros)});
        GameApp.sendEventWithData("firebase.userproperty", new String[]{"property", "ltv_currency"}, new String[]{"value", str});
        for (int i = 0; i < LtvThresholds.thresholdKeys.length; i++) {
            // A threshold fires when the total reaches its value, its currency matches ignoring
            // case, and the whole days since first play (86,400,000 ms each) are within its limit.
            if (totalMicros >= LtvThresholds.getProvider().getLong(LtvThresholds.thresholdValueKeys[i]) && str.equalsIgnoreCase(LtvThresholds.getProvider().getString(LtvThresholds.thresholdCurrencyKeys[i])) && ((System.currentTimeMillis() - GameApp.getCurrentPlayer().getFirstPlayDate()) / 86400000 <= LtvThresholds.getProvider().getLong(LtvThresholds.thresholdLimitKeys[i]) ? 1 : 0) != 0) {
                String string = LtvThresholds.getProvider().getString(LtvThresholds.thresholdKeys[i]);
                if (!((AndroidPreferences) this.dataStore).contains(string)) {
                    ((AndroidPreferences) this.dataStore).putBoolean(string, true);
                    ((AndroidPreferences) this.dataStore).flush();
                    GameApp.instance.sendFirebaseEvent(string, null);
                }
            }
        }
    }

    public boolean loadAdsFree() {
        this.adsFree = ((AndroidPreferences) this.dataStore).getBoolean("ads.free", false);
        return this.adsFree;
    }

    /**
     * Misses are cached as false too. For a cached key, later writes that bypass setFlag, such as
     * writeSave, are not seen.
     */
    public boolean getFlag(String str) {
        if (this.flagCache.containsKey(str)) {
            return this.flagCache.get(str).booleanValue();
        }
        boolean z = ((AndroidPreferences) this.dataStore).getBoolean(str, false);
        this.flagCache.put(str, Boolean.valueOf(z));
        return z;
    }

    public void setFlag(String str, boolean z) {
        // Writes the cache before the store, so getFlag agrees at once.
        this.flagCache.put(str, Boolean.valueOf(z));
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        prefsStore.putBoolean(str, z);
        prefsStore.flush();
    }

    public int getInterstitialViewCount() {
        return ((AndroidPreferences) this.dataStore).getInteger("interstitial.view", 0);
    }

    /**
     * Interstitials shown and closed: the remove-ads popup offers its "don't show again" box past
     * the last of AdsFreePopup.thresholds.
     */
    public int getAdsDismissCount() {
        return getInterstitialViewCount();
    }

    public int getInterstitialClickCount() {
        return ((AndroidPreferences) this.dataStore).getInteger("interstitial.click", 0);
    }

    public void markRateButtonDisabled() {
        setFlag("flag.rate.button.disabled", true);
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        prefsStore.putInteger("next.rate.request", 1000001);
        prefsStore.flush();
    }

    public void incrementRateAskCount() {
        int i = ((AndroidPreferences) this.dataStore).getInteger("rate.ask.count", 0) + 1;
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        prefsStore.putInteger("rate.ask.count", i);
        prefsStore.flush();
        // Finds the last index whose jewelRewards entry is at or below the new count. With {1,3,5}
        // and count 4 this gives index 1. jewelRewards[0] must be at most 1, or the index reaches
        // -1.
        int length = GameConfig.jewelRewards.length - 1;
        while (length >= 0 && GameConfig.jewelRewards[length] > i) {
            length--;
        }
        // Adds the step at that index to the previous request level, which starts from
        // GameConfig.levelCount.
        int nextRequest = ((AndroidPreferences) this.dataStore).getInteger("next.rate.request", GameConfig.levelCount) + GameConfig.starRewards[length];
        AndroidPreferences prefsStore2 = (AndroidPreferences) this.dataStore;
        prefsStore2.putInteger("next.rate.request", nextRequest);
        prefsStore2.flush();
    }

    public int loadUserAge() {
        this.userAge = ((AndroidPreferences) this.dataStore).getInteger("user.age", -1);
        return this.userAge;
    }

    public int getLevelCounter() {
        // Taking the first id hides the banner, and control.banner is sent only when the state
        // changes.
        int nextId = this.levelCounter.nextId();
        if (this.bannerEnabled) {
            this.bannerEnabled = false;
            GameApp.sendEvent("control.banner");
        }
        return nextId;
    }

    public boolean setLevelCounter(int i) {
        this.levelCounter.release(i);
        // The banner comes back only once the pool holds no ids.
        this.bannerEnabled = !this.levelCounter.hasIds();
        if (this.bannerEnabled) {
            GameApp.sendEvent("control.banner");
        }
        return this.bannerEnabled;
    }

    public void resetLevelCounter() {
        this.levelCounter.clear();
        if (!this.bannerEnabled) {
            this.bannerEnabled = true;
            GameApp.sendEvent("control.banner");
        }
    }

    /**
     * The highest level reached (the cumulative level), which tutorials and offers compare with.
     */
    public int getMaxLevel() {
        return getCumulativeLevel();
    }

    /**
     * A level round begins: counted in the store like the sessions.
     */
    public void startRound() {
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        prefsStore.putInteger("round.counter", prefsStore.getInteger("round.counter", 0) + 1);
        prefsStore.flush();
    }

    public void incrementSessionCounter() {
        int i = ((AndroidPreferences) this.dataStore).getInteger("session.counter", 0) + 1;
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        prefsStore.putInteger("session.counter", i);
        prefsStore.flush();
    }

    @Override
    public void readSave(Map<String, SaveDataValue> map) {
        // Keys missing from the store are left out of the map rather than given defaults.
        Map<String, ?> all = ((AndroidPreferences) this.dataStore).get();
        for (String str : SAVE_KEYS) {
            if (all.containsKey(str)) {
                map.put(str, SaveDataValue.of(all.get(str)));
            }
        }
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> map, long j) {
        HashMap hashMap = new HashMap();
        // Only keys present in the incoming map are written. The rest go through l.
        for (String str : SAVE_KEYS) {
            if (map.containsKey(str)) {
                hashMap.put(str, SaveDataValue.to(map.get(str), j));
            } else {
                ((AndroidPreferences) this.dataStore).remove(str);
            }
        }
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        // Only Boolean, Integer, Long, String and Float values are handled, and other types are
        // skipped.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                prefsStore.putBoolean((String) entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
            }
            if (entry.getValue() instanceof Integer) {
                prefsStore.putInteger((String) entry.getKey(), ((Integer) entry.getValue()).intValue());
            }
            if (entry.getValue() instanceof Long) {
                prefsStore.putLong((String) entry.getKey(), ((Long) entry.getValue()).longValue());
            }
            if (entry.getValue() instanceof String) {
                prefsStore.putString((String) entry.getKey(), (String) entry.getValue());
            }
            if (entry.getValue() instanceof Float) {
                prefsStore.putFloat((String) entry.getKey(), ((Float) entry.getValue()).floatValue());
            }
        }
        prefsStore.flush();
    }

    @Override
    public void defaultToLevel(int i) {
        // i is not used, and every save key goes through l.
        for (String str : SAVE_KEYS) {
            ((AndroidPreferences) this.dataStore).remove(str);
        }
        ((AndroidPreferences) this.dataStore).flush();
    }

    public int getCumulativeLevel() {
        // Computed lazily on first use. Call refreshCumulativeLevel after the stored level
        // changes.
        if (!this.cumulativeReady) {
            refreshCumulativeLevel();
        }
        return this.cumulativeLevel;
    }

    public synchronized void refreshCumulativeLevel() {
        this.cumulativeReady = false;
        // cumulativeLevel must be set before findCurrentWorld, which searches by it.
        this.cumulativeLevel = getNextLevel();
        this.cumulativeWorld = findCurrentWorld();
        this.cumulativeWorld.toWorldLevel(this.cumulativeLevel);
        this.cumulativeReady = true;
    }

    public final WorldInfo findCurrentWorld() {
        Iterator<WorldInfo> it = GameApp.instance.gameInfo.worlds.iterator();
        while (it.hasNext()) {
            WorldInfo next = it.next();
            if (next.containsCumulativeLevel(this.cumulativeLevel)) {
                return next;
            }
        }
        // When no world contains the level, this falls back to the last entry, at index worlds.size - 1.
        Array<WorldInfo> worlds = GameApp.instance.gameInfo.worlds;
        return (WorldInfo) worlds.get(worlds.size - 1);
    }

    public final int getNextLevel() {
        // last.cum.level takes priority. The last-world/last-level pair is read only when it is
        // absent.
        if (((AndroidPreferences) this.dataStore).contains("last.cum.level")) {
            return ((AndroidPreferences) this.dataStore).getInteger("last.cum.level", 0) + 1;
        }
        int world = ((AndroidPreferences) this.dataStore).getInteger("last-world", 0);
        int level = ((AndroidPreferences) this.dataStore).getInteger("last-level", -1) + 1;
        // With neither key stored, world and level are both 0, so the result is world 0's
        // toCumulativeLevel(0) + 1.
        if (world == 0 && level == -1) {
            return 1;
        }
        return GameApp.instance.gameInfo.worlds.get(world).toCumulativeLevel(level) + 1;
    }

    /** Recomputes the reached level and its world after a change (refreshCumulativeLevel). */
    public void refresh() {
        refreshCumulativeLevel();
    }

    /** The highest level open to the player: the reached (cumulative) level. */
    public int maxLevel() {
        return getCumulativeLevel();
    }

    /** Makes this level the one played next (setCurrentLevel). */
    public void selectLevel(int level) {
        setCurrentLevel(level);
    }

    /**
     * A won level: stored as the last completed one when it is the reached level or beyond, so
     * the next level opens; replaying an earlier level keeps the progress as it is.
     */
    public void saveLevelResult(int level) {
        if (level >= getCumulativeLevel()) {
            setLastCompletedLevel(level);
        }
    }

    /** Leaving a level unfinished: the level reached is recorded (updateLatestUniqueLevel). */
    public void onLevelExit() {
        updateLatestUniqueLevel();
    }

    public void setLastCompletedLevel(int i) {
        ((AndroidPreferences) this.dataStore).getInteger("last.cum.level", 0);
        AndroidPreferences prefsStore = (AndroidPreferences) this.dataStore;
        prefsStore.putInteger("last.cum.level", i);
        prefsStore.flush();
    }

    public void setCurrentLevel(int i) {
        this.currentLevel = i;
        this.level = i;
        // Subtracts each world's levels.size until the remainder fits. With 20 and 30, level 25 maps
        // to world two, level 5, and level 20 stays in world one. Past the last world,
        // currentWorld and levelInWorld keep their old values.
        Iterator<WorldInfo> it = GameApp.instance.gameInfo.worlds.iterator();
        while (it.hasNext()) {
            WorldInfo next = it.next();
            int worldLevels = next.levels.size;
            int remaining = i - worldLevels;
            if (remaining <= 0) {
                this.currentWorld = next;
                this.levelInWorld = i;
                return;
            }
            i = remaining;
        }
        // A first start past the last world has no old values: the last world's last level.
        if (this.currentWorld == null) {
            this.currentWorld = GameApp.instance.gameInfo.worlds.peek();
            this.levelInWorld = this.currentWorld.levels.size;
        }
    }

    public boolean isSoundEnabled() {
        return !getFlag("flag.sound.disabled");
    }

    public boolean isMusicEnabled() {
        return !getFlag("flag.music.disabled");
    }

    public String getLevelsPrefixPath() {
        return ((AndroidPreferences) this.dataStore).getString("levels.prefix.path", "maps");
    }

    /** The folder the level files are read from (LevelState reads <path>/<map>/<n>.lvl): the levels prefix path. */
    public String getSavePath() {
        return getLevelsPrefixPath();
    }

    /** The level set in use, named by its levels prefix path (LevelLoader picks the world lists by it). */
    public String getVariantName() {
        return getLevelsPrefixPath();
    }

    /** The player's level that tutorials gate on: getLevel. */
    public int getPlayerLevel() {
        return getLevel();
    }

    public long getFirstPlayDate() {
        // With no stored date this defaults to now, so elapsed days come out as 0.
        long currentTimeMillis = System.currentTimeMillis();
        return ((AndroidPreferences) this.dataStore).getLong("first.play.date", currentTimeMillis);
    }

    /**
     * The level the player has reached, the one the menus and offers gate on: the cumulative
     * level.
     */
    public int getLevel() {
        return getCumulativeLevel();
    }

    public int getCurrentLevel() {
        return getCumulativeLevel();
    }

    public boolean hasFlag(String str) {
        return getFlag(str);
    }

    public boolean isAdFree() {
        return this.adsFree;
    }

    public boolean isAdsRemoved() {
        return this.adsFree;
    }

    public boolean isAdFreePurchased() {
        return this.adsFree;
    }

    /** An ad-free player: no banner room is kept under the game's bottom panel. */
    public boolean isActive() {
        return this.adsFree;
    }

    /** Ad-free players' screens leave out the ad-removal row and lay out compact. */
    public boolean isCompact() {
        return this.adsFree;
    }

    /** Takes a banner-hiding id (full-screen popups hold one while shown): getLevelCounter. */
    public int getState() {
        return getLevelCounter();
    }

    /** Gives a banner-hiding id back: setLevelCounter. */
    public boolean setState(int id) {
        return setLevelCounter(id);
    }

    /**
     * Writes whatever is pending in the player's store to disk.
     */
    public void save() {
        ((AndroidPreferences) this.dataStore).flush();
    }

    /** The level of the jewel chest now open (ChestSaveData.nextJewelChest), stored as collected once it closes. */
    public int nextJewelChestCount() {
        return ChestSaveData.getInstance().nextJewelChest();
    }

    /** The banner is off while a full-screen popup holds a banner-hiding id. */
    public boolean isBannerRemoved() {
        return !this.bannerEnabled;
    }

    /** Sound effects on: isSoundEnabled. */
    public boolean q() {
        return isSoundEnabled();
    }

    /** Music on: isMusicEnabled. */
    public boolean p() {
        return isMusicEnabled();
    }

    /**
     * Called by ContainerPopup.show() (the VIP popups' base) before super.show(), its result
     * unused. Nothing in the project names it; it is taken to be save(), which the sibling
     * RateRequestPopup.show() calls at the same place: the pending store writes go to disk.
     */
    public void w() {
        save();
    }

    /**
     * After the device clock was set: crowns go back to 0 and the next crown reset moves a full
     * window ahead of now, as the launcher does on the next start when the game was not running.
     */
    public void resetTimeDepended() {
        CrownRushManager crowns = CrownRushManager.getInstance();
        crowns.resetCrowns();
        if (crowns.enabled) {
            crowns.scheduleReset(App.instance.tickGcTimer(0), com.zentafen.three.game.GameConstants.CROWN_RESET_INTERVAL);
        }
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * The daily bonus screen takes a banner-hiding id while it is open (getLevelCounter), as the
     * full-screen popups do.
     */
    public int getId() {
        return getLevelCounter();
    }

    /** The daily gift was claimed: the screen gives its banner-hiding id back (setLevelCounter). */
    public void claimDailyGift(int id) {
        setLevelCounter(id);
    }
}
