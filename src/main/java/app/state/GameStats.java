/*
 * Keeps per-game state in static fields that any code can read and write: level numbers, flags,
 * package-offer positions and integer maps keyed by id. The static block builds the pending list
 * and the maps once, when the class loads. pendingRewards receives the very same Array, so a
 * change made through either name shows in both. getMoveCount, remainingLevels, currentMoveKey and
 * refreshDifficulty read LevelState.instance, which must be set before they are called.
 */
package app.state;

import app.world.level.LevelState;
import com.badlogic.gdx.utils.Array;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-game state.
 */
public class GameStats {
    /**
     * moveIndex selects from moveKeys and exitIndex from exitKeys; resetLevel sets both back to
     * the first key.
     */
    public static String[] moveKeys = new String[]{"package.moves.1", "package.moves.2", "package.moves.3", "package.moves.4"};
    public static String[] exitKeys = new String[]{"package.exit.1", "package.exit.2", "package.exit.3"};

    public static Array<Integer> pendingIds;
    /** The package offer's and the restart's name for pendingIds (the same list). */
    public static Array<Integer> pendingRewards;
    /** The package offer's name for exitKeys (the same array). */
    public static String[] exitPackages = exitKeys;

    public static float speed;
    public static int currentLevel;
    public static int startLevel;

    public static int moveIndex;
    public static int exitIndex;

    public static boolean wonGame;
    public static boolean levelDone;
    public static boolean gameOver;
    public static boolean pendingMove;
    public static boolean soundEnabled;
    public static boolean musicEnabled;
    public static int distance;

    /**
     * LinkedHashMap keeps the insertion order of ids when a map is iterated.
     */
    public static Map<Integer, Integer> movesById;
    public static Map<Integer, Integer> scoresById;
    public static Map<Integer, Integer> timesById;
    public static Map<Integer, Integer> bonusById;
    public static Map<Integer, Integer> hintsById;
    public static Map<Integer, Integer> stepsById;
    public static Map<Integer, Integer> penaltiesById;
    public static Map<Integer, Integer> resultsById;

    static {
        pendingIds = new Array<Integer>();
        pendingRewards = pendingIds;
        movesById = new LinkedHashMap<Integer, Integer>();
        scoresById = new LinkedHashMap<Integer, Integer>();
        timesById = new LinkedHashMap<Integer, Integer>();
        bonusById = new LinkedHashMap<Integer, Integer>();
        hintsById = new LinkedHashMap<Integer, Integer>();
        stepsById = new LinkedHashMap<Integer, Integer>();
        penaltiesById = new LinkedHashMap<Integer, Integer>();
        resultsById = new LinkedHashMap<Integer, Integer>();
    }

    /**
     * Moves made so far in a move-limited level: the level's starting moves less those left.
     */
    public static int getMoveCount() {
        return LevelState.instance.boardRows - startLevel;
    }

    public static int remainingLevels() {
        int totalLevels = LevelState.instance.boardRows;
        // Counts both ends. For example, boardRows 10 and startLevel 4 give 7.
        return totalLevels - startLevel + 1;
    }

    public static String currentMoveKey() {
        // Returns null when the tutorial is off or when moveIndex has passed all four keys, so
        // callers must handle null.
        if (LevelState.instance.tutorialEnabled && moveIndex < moveKeys.length) {
            return moveKeys[moveIndex];
        }
        return null;
    }

    /**
     * Before a level is started again: the moves and exit package offers start over from the
     * first package.
     */
    public static void resetLevel() {
        moveIndex = 0;
        exitIndex = 0;
    }

    public static boolean hasNoPending() {
        return pendingIds.isEmpty();
    }

    public static void refreshDifficulty() {
        // For example, starCount 4 gives level 5, 5 gives 4, 6 or 7 give 3, and any other count,
        // including 0, gives 6.
        switch (LevelState.instance.starCount) {
            case 4:
                currentLevel = 5;
                break;
            case 5:
                currentLevel = 4;
                break;
            case 6:
            case 7:
                currentLevel = 3;
                break;
            default:
                currentLevel = 6;
        }
        // This also empties pendingRewards, because it is the same list.
        pendingIds.clear();
    }
}
