/*
 * Loads the world and level layout from JSON and answers neighbour and total-count queries over
 * it. fromJson deserializes the worlds, rejects any world with no levels, sorts each world's level
 * list ascending and stamps each world with the count of levels in all worlds before it. WorldInfo
 * then uses that count to convert between world-local and cumulative level numbers. Worlds keep
 * their JSON order.
 */
package com.zentafen.three.game.gameplay.load;

import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class GameInfo {
    public Array<WorldInfo> worlds;

    /**
     * Example: worlds of 5, 3 and 4 levels get cumulativeStart 0, 5 and 8, and getTotalLevels
     * returns 12.
     */
    public static GameInfo fromJson(String json) {
        Json js = new Json(JsonWriter.OutputType.json);
        GameInfo gameInfo = js.fromJson(GameInfo.class, json);

        int cumulativeSum = 0;
        for (int i = 0; i < gameInfo.worlds.size; i++) {
            if (gameInfo.worlds.get(i).levels.size == 0) {
                throw new GdxRuntimeException("world size must be bigger than 0, world: " + gameInfo.worlds.get(i).name);
            }
            gameInfo.worlds.get(i).levels.sort();
            gameInfo.worlds.get(i).cumulativeStart = cumulativeSum;
            cumulativeSum += gameInfo.worlds.get(i).levels.size;
        }

        return gameInfo;
    }

    /**
     * Matches by reference, not equals, and returns null for the last world or for a world not in
     * the list.
     */
    public WorldInfo getNextWorld(WorldInfo currentWorld) {
        int foundIndex = worlds.size;
        for (int i = 0; i < worlds.size; i++) {
            if (worlds.get(i) == currentWorld) {
                foundIndex = i + 1;
                break;
            }
        }
        if (foundIndex == worlds.size) {
            return null;
        }
        return worlds.get(foundIndex);
    }

    /**
     * Returns null for the first world or for a world not in the list.
     */
    public WorldInfo getPrevWorld(WorldInfo currentWorld) {
        int foundIndex = -1;
        for (int i = 0; i < worlds.size; i++) {
            if (worlds.get(i) == currentWorld) {
                foundIndex = i - 1;
                break;
            }
        }
        if (foundIndex == -1) {
            return null;
        }
        return worlds.get(foundIndex);
    }

    public int getTotalLevels() {
        int res = 0;
        for (WorldInfo worldInfo: worlds) {
            res += worldInfo.levels.size;
        }
        return res;
    }

    @Override
    public String toString() {
        return new Json(JsonWriter.OutputType.json).toJson(this);
    }
}
