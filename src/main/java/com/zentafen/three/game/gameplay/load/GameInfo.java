package com.zentafen.three.game.gameplay.load;

import com.badlogic.gdx.utils.GdxRuntimeException;

import d.b.a.v.a;
import d.b.a.v.n;
import d.b.a.v.q;

/**
 * Holds the parsed world list. Only fromJson sets each world's cumulativeStart, so instances
 * should come from it.
 */
public class GameInfo {
    public a<WorldInfo> worlds;

    public static GameInfo fromJson(String json) {
        n js = new n(q.b.json);
        GameInfo gameInfo = js.e(GameInfo.class, json);

        // Running total of levels in earlier worlds. Worlds with 5 and 8 levels get
        // cumulativeStart 0 and 5, and the total ends at 13.
        int cumulativeSum = 0;
        for (int i = 0; i < gameInfo.worlds.b; i++) {
            // An empty world would share its cumulativeStart with the next world and could never
            // contain a cumulative level, so loading stops here.
            if (gameInfo.worlds.get(i).levels.b == 0) {
                throw new GdxRuntimeException("world size must be bigger than 0, world: " + gameInfo.worlds.get(i).name);
            }
            gameInfo.worlds.get(i).levels.y();
            gameInfo.worlds.get(i).cumulativeStart = cumulativeSum;
            cumulativeSum += gameInfo.worlds.get(i).levels.b;
        }

        return gameInfo;
    }

    /**
     * Worlds are matched by identity, not equals. Returns null for the last world or for a world
     * that is not in the list.
     */
    public WorldInfo getNextWorld(WorldInfo currentWorld) {
        int foundIndex = worlds.b;
        for (int i = 0; i < worlds.b; i++) {
            if (worlds.get(i) == currentWorld) {
                foundIndex = i + 1;
                break;
            }
        }
        if (foundIndex == worlds.b) {
            return null;
        }
        return worlds.get(foundIndex);
    }

    /**
     * Matched by identity. Returns null for the first world or for a world that is not in the
     * list.
     */
    public WorldInfo getPrevWorld(WorldInfo currentWorld) {
        int foundIndex = -1;
        for (int i = 0; i < worlds.b; i++) {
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
            res += worldInfo.levels.b;
        }
        return res;
    }

    @Override
    public String toString() {
        return new n(q.b.json).i(this);
    }
}
