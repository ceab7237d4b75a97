/*
 * Computes points from static counters that the whole game shares. reset zeroes the counters, and
 * each computeScore call increments the hit or miss count before pricing. pointsFor and
 * pointsForLevel are fixed lookups by gem kind and by level, and addDistance adds to
 * GameStats.distance.
 */
package app.scoring;

import app.gem.effects.Gem;
import app.state.GameStats;

/**
 * Score computation logic.
 */
public class Scoring {
    /**
     * Both computeScore tiers index this table, and an index past the end uses the last entry,
     * 500.
     */
    public static final int[] scoreTable = {50, 100, 150, 200, 300, 400, 500};

    public static int comboBase;
    public static int bonusBase;
    public static int hitCount;
    public static int missCount;
    public static float accumulator;

    public static void reset() {
        comboBase = 0;
        bonusBase = 0;
        hitCount = 0;
        missCount = 0;
        accumulator = 0f;
    }

    public static int pointsFor(Gem gem) {
        switch (gem.kind) {
            case 1: return 300;
            case 2:
            case 3: return 200;
            case 4: return 1000;
            case 9: return 100;
            case 5:
            case 6:
            case 7:
            case 8:
            case 0:
            default: return 0;
        }
    }

    public static int pointsForLevel(int level) {
        if (level <= 3) return 50;
        if (level == 4) return 100;
        return 200;
    }

    public static int computeScore(boolean success) {
        if (success) hitCount++;
        else missCount++;

        // On a miss, bonusBase is added to the count. For example, the third hit gives count 3,
        // and base = scoreTable[1] = 100. Counts below 2 give 0, and counts of 9 or more give 500.
        int count = success ? hitCount : missCount + bonusBase;
        int base = count < 2 ? 0 : (count - 2 < scoreTable.length ? scoreTable[count - 2] : scoreTable[scoreTable.length - 1]);

        // A hit counts one combo step ahead. idx 3 gives ext 1 and an extra of 100, and idx 9 or
        // more gives 500; below 3 the extra is 0.
        int idx = (success ? comboBase + 1 : comboBase);
        int extra = 0;
        if (idx >= 3) {
            int ext = idx - 2;
            if (ext < scoreTable.length) extra = scoreTable[ext];
            else extra = scoreTable[scoreTable.length - 1];
        }
        return base + extra;
    }

    public static void addDistance(int meters) {
        GameStats.distance += meters;
    }
}
