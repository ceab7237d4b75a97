/*
 * Holds the list of worlds read from JSON with libGDX Json. fromJson parses the data and then
 * sorts each world's levels. toString writes the object back to JSON, and countLevels totals the
 * levels across all worlds.
 */
package com.zentafen.three.game.screen.world.logic;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;

public class GameInfo
{
    public Array<WorldInfo> worlds;

    @Override
    public String toString()
    {
        return new Json().toJson(this);
    }

    public static GameInfo fromJson(String data)
    {
        GameInfo result = new Json().readValue(GameInfo.class, null, new JsonReader().parse(data));

        for (WorldInfo world : result.worlds)
        {
            // Each world's levels are sorted in place with Array.sort, by their natural order,
            // before the result is returned.
            world.levels.sort();
        }

        return result;
    }

    /**
     * Adds up levels.size over every world; an empty worlds array gives 0.
     */
    public final int countLevels()
    {
        int counter = 0;

        for (WorldInfo world : worlds)
        {
            counter += world.levels.size;
        }

        return counter;
    }
}
