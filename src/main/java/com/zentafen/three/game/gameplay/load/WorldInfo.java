/*
 * Describes one world's levels and maps between world-local level numbers 1 to levels.size and
 * cumulative numbers across all worlds, using cumulativeStart set by GameInfo.
 */
package com.zentafen.three.game.gameplay.load;

import com.badlogic.gdx.utils.Array;

public class WorldInfo {
    public String name;
    public int index;
    public Array<Integer> levels;
    /**
     * This value is not loaded from json, it's being set by the GameInfo
     */
    public int cumulativeStart;


    /**
     * With cumulativeStart 5 and 3 levels, cumulative levels 6 to 8 match, and toWorldLevel(7)
     * gives 2.
     */
    public boolean containsCumulativeLevel(int cumulativeLevel) {
        return (cumulativeLevel > cumulativeStart && cumulativeLevel <= cumulativeStart + levels.size);
    }

    public int toCumulativeLevel(int worldLevel) {
        return cumulativeStart + worldLevel;
    }

    public int toWorldLevel(int cumulativeLevel) {
        if (!containsCumulativeLevel(cumulativeLevel)) {
            return -1;
        }
        return cumulativeLevel - cumulativeStart;
    }

    /**
     * Equality uses index, name and level count only, not level contents or cumulativeStart.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof WorldInfo))return false;
        WorldInfo worldInfo = (WorldInfo) obj;
        if (worldInfo.index != index) return false;
        if (!worldInfo.name.equals(name)) return false;
        if (worldInfo.levels.size != levels.size) return false;
        return true;
    }
}
