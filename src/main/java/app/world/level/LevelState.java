/*
 * Holds the state of the level being played in one shared static instance: what was loaded, the
 * tile grid, move records, goal count maps and tutorial moves. loadLevel fills it by passing the
 * level file bytes to LevelLoader and reading the tutorial JSON. The static tile helpers then read
 * and write the grid of that same instance. The goal maps are wrapped in read-only views once, in
 * the constructor, so those views follow later changes to the maps.
 */
package app.world.level;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import app.board.Variant;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.save.SaveRecord;
import app.ui.util.Pair;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;

import java.lang.reflect.Array;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LevelState {

	/**
	 * Shared instance that every static method reads and writes.
	 */
	public static LevelState instance = new LevelState();

	// loaded information from the map
	public String mapName = "none";
	public int levelNumber = -1;
	public Variant levelData;

	public int starCount;
	public int moveLimit;
	public int stepCount;
	public int targetScore;
	public boolean loaded;
	public int boardRows;
	public int boardCols;
	public boolean tutorialEnabled;

	// all cells and values of the tiles on the playfield
	public int[][] tileTypes;
	public Pair<Integer, Integer>[][] tileCells;

	public LinkedList<SaveRecord> moves;

	public LinkedHashMap<Integer, Integer> pieceCounts;
	public LinkedHashMap<Integer, Integer> scoreValues;
	public LinkedHashMap<Integer, Integer> colorCounts;

	public LinkedHashMap<Integer, Integer> blockerCounts;
	public HashMap<String, TutorialMoveDef> tutorialMoves;

	// read only collections
	public Map<Integer, Integer> pieceCountsView;
	public Map<Integer, Integer> scoreValuesView;
	public Map<Integer, Integer> colorCountsView;
	public Map<Integer, Integer> blockerCountsView;
	/** The same goal views under the names the victory popup's goals row reads. */
	public Map<Integer, Integer> locallyCollectedPieceCounts;
	public Map<Integer, Integer> locallyCollectedEnhancerCounts;
	public Map<Integer, Integer> locallyCollectedColorCounts;
	public Map<Integer, Integer> locallyCollectedBlockerCounts;

	public List<SaveRecord> movesView;

	@SuppressWarnings("unchecked")
	public LevelState() {
		// The grid is sized from GameConfig, gridRows by gridSize, and is indexed row first, then
		// column.
		tileTypes = (int[][]) Array.newInstance(int.class, GameConfig.gridRows, GameConfig.gridSize);
		tileCells = (Pair[][]) Array.newInstance(Pair.class, GameConfig.gridRows, GameConfig.gridSize);

		this.moves = new LinkedList<SaveRecord>();
		this.pieceCounts = new LinkedHashMap<Integer, Integer>();
		this.scoreValues = new LinkedHashMap<Integer, Integer>();
		this.colorCounts = new LinkedHashMap<Integer, Integer>();
		this.blockerCounts = new LinkedHashMap<Integer, Integer>();
		this.tutorialMoves = new HashMap<String, TutorialMoveDef>();

		// unmodifiableMap wraps the live map instead of copying it, so each view shows later
		// changes and rejects writes.
		pieceCountsView = Collections.unmodifiableMap(pieceCounts);
		scoreValuesView = Collections.unmodifiableMap(scoreValues);
		colorCountsView = Collections.unmodifiableMap(colorCounts);
		blockerCountsView = Collections.unmodifiableMap(blockerCounts);
		// These fields point at the same view objects as the fields above, not at copies.
		locallyCollectedPieceCounts = pieceCountsView;
		locallyCollectedEnhancerCounts = scoreValuesView;
		locallyCollectedColorCounts = colorCountsView;
		locallyCollectedBlockerCounts = blockerCountsView;
		movesView = Collections.unmodifiableList(moves);
	}

	/**
	 * Indices out of the grid's range throw ArrayIndexOutOfBoundsException.
	 */
	public static int getTile(int r, int c) {
		return instance.tileTypes[r][c];
	}

	/** The goal kind of the loaded level. */
	public static app.board.GoalKind getGoalKind() {
		return instance.levelData.getGoalKind();
	}

	public static boolean isEmpty(int r, int c) {
		// Masking keeps only the sign bit, so the result is true exactly when that bit of the tile
		// value is clear.
		return ((instance.tileTypes[r][c] & 0x80000000) >> 18) == 0 ? true
				: false;
	}

	/** Reads a level of a world (loadLevel). */
	public void load(String map, int number) {
		loadLevel(map, number);
	}

	public static void loadLevel(String map, int number) {
		// Asking again for the map and number already recorded does nothing, so the level is not
		// re-read.
		if (instance.mapName.equals(map) && instance.levelNumber == number) {
			return;
		}

		instance.mapName = map;
		instance.levelNumber = number;

		// A level is looked up first under the current player's save path, for example
		// "<savePath>/<map>/3.lvl", with the tutorial beside it as "3.tutorial".
		String savePath = GameApp.getCurrentPlayer().getSavePath();

		String mapDir = savePath + "/" + map
				+ "/" + number + ".lvl";

		String jsonDir = savePath + "/" + map
				+ "/" + number + ".tutorial";

		try {
			LevelLoader.loadLevel(((AndroidFiles) Gdx.files)
					.internal(mapDir).readBytes());
		} catch (GdxRuntimeException e) {
			// fall back to the bundled maps folder
			mapDir = "maps" + "/" + map + "/" + number + ".lvl";
			LevelLoader.loadLevel(((AndroidFiles) Gdx.files)
					.internal(mapDir).readBytes());
		}

		boolean isBaseLevel = false;
		// Only numbers listed for this map in LevelLoader.worldLevels get a tutorial.
		if (LevelLoader.worldLevels.containsKey(map)) {
			for (int i : LevelLoader.worldLevels.get(map)) {
				if (i == number) {
					isBaseLevel = true;
					break;
				}
			}
		}
		if (isBaseLevel) {

			// Cleared first so that a read or parse failure, which the outer catch swallows,
			// leaves no tutorial moves instead of the previous level's.
			instance.tutorialMoves.clear();
			// load the tutorial for this level
			try {
				
				Json json = new Json();
				AndroidFiles files = (AndroidFiles) Gdx.files;
				FileHandle tutorialFile = files.getFileHandle(jsonDir, FileType.Internal);

				Object parsed;
				try {
					parsed = json.readValue(HashMap.class,
							TutorialMoveDef.class,
							new JsonReader().parse(tutorialFile));
				} catch (Exception e) {
					throw new SerializationException("Error reading file: " + tutorialFile, e);
				}
				instance.tutorialMoves = (HashMap) parsed;
			} catch (Exception e) {
			}
		} else {
			instance.tutorialMoves.clear();
		}
		// The tutorial is off for player levels below 7 and on from 7 upward.
		instance.tutorialEnabled = GameApp.getCurrentPlayer().getPlayerLevel() < 7 ? false
				: true;
	}

	public static void setTile(int r, int c, int value) {
		instance.tileTypes[r][c] = value;
	}
}
