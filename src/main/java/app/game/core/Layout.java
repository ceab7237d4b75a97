package app.game.core;

import com.badlogic.gdx.graphics.Color;

/**
 * Static tuning values, none final, so any code can reassign them at runtime.
 */
public class Layout {
   public static String savePath = "example.match.game/prefs_b.data";
   public static String bannerAdUnit = "BANNER_AD_UNIT_ID";
   public static String interstitialAdUnit = "INTERSTITIAL_AD_UNIT_ID";
   /**
    * Appended after the fixed publisher prefix in RewardedAdLoader.
    */
   public static String rewardedAdUnit = "REWARDED_AD_UNIT_ID";
   public static Color colorPrimary = Color.valueOf("6a3221");
   public static Color colorSecondary = Color.valueOf("ae2b2b");

   static {
      // color created but never stored
      Color.valueOf("5c8b00");
   }

   public static Color colorLight = Color.valueOf("fff5da");
   public static Color colorAccent = Color.valueOf("ae521f");
   public static Color colorHighlight = Color.valueOf("e3ca76");
   public static float tileSize = 70.0F;
   public static float fadeSpeed = 0.3F;
   public static float minX = -2500.0F;
   public static float minY = -1920.0F;
   public static float bounceScale = 3.0F;
   public static float scaleUp = 1.4F;
   public static float scaleDown = 0.6F;
   public static float alphaStep = 0.2F;
   public static float pulseSpeed = 2.0F;
   public static float zoomIn = 1.4F;
   public static float zoomOut = 0.6F;
   public static float dimAlpha = 0.4F;
   /**
    * These drive ChestSaveData. The first target is jewelMinStep, then steps of jewelStepLow below
    * jewelThreshold and jewelStepHigh from it. defaultToLevel uses jewelMinStep for its low step.
    */
   public static int jewelStepLow = 10;
   public static int jewelMinStep = 10;
   public static int jewelStepHigh = 20;
   public static int jewelThreshold = 50;
   public static int pageSize = 5;
   public static int bonusCount = 5;
   public static int maxMoves = 20;
   public static int levelCount = 11;
   /**
    * Both reward arrays hold five entries.
    */
   public static int[] starRewards = new int[]{5, 10, 15, 20, 25};
   public static int[] jewelRewards = new int[]{0, 2, 5, 8, 11};
   public static int comboMin = 2;
   public static int boardWidthTiles = 10;
   public static int boardHeightTiles = 20;
   public static int sizeLevel = 6;
   public static int hintDelay = 15;
   public static int startLevel = 1;
   public static int minMatch = 2;
   public static int bombRadius = 2;
   public static int gridColumns = 8;
   public static int gridRows = 8;
   public static int gridSize = 8;
   public static float designWidth = 440.0F;
   /**
    * Computed once at class load: 440 / 8 = 55. Reassigning designWidth or gridSize later does not
    * update it.
    */
   public static float cellSize = 440.0F / 8;
   public static float scaleFactor = 0.22F;
   public static float aspectRatio = 0.53F;
   public static float screenWidth = 800.0F;
   public static float screenHeight = 480.0F;
   public static int scoreStep = 5;
   public static float spawnRate = 0.6F;
   public static float panelHeight = 210.0F;
   public static float panelWidth = 200.0F;
   public static float fadeAlpha = 0.8F;
   public static float buttonAlpha = 0.8F;
   public static float dimmer = 0.6F;
   public static float fontSize = 24.0F;
   public static float fontSizeSmall = 23.0F;
   /**
    * Board grid. ROW counts the board's x (column) indices and COLUMN its y (row) indices, as
    * GameBoard loops over them; the board is square, so both are the grid size.
    */
   public static int ROW = gridColumns;
   public static int COLUMN = gridRows;
   public static int rows = gridRows;
   public static int columns = gridColumns;
   public static int gridWidth = gridColumns;
   public static int gridHeight = gridRows;
   /**
    * The board is a designWidth square cut into cellSize tiles; gems, tile sprites and tile
    * effects are one cell big.
    */
   public static float boardSize = designWidth;
   public static float BOARD_SIZE = designWidth;
   public static float TILE_SIZE = cellSize;
   public static float tileUnit = cellSize;
   public static float unitSize = cellSize;
   public static float gemSize = cellSize;
   public static float effectSize = cellSize;
   public static float halfSize = cellSize / 2.0F;
   /**
    * Unit of the offsets of the spline that flies a collected item to its goal counter.
    */
   public static float R = cellSize;
   /**
    * screenHeight spans the horizontal (480) and screenWidth the vertical (800), as most callers
    * use them.
    */
   public static float worldWidth = screenHeight;
   public static float worldHeight = screenWidth;
   /**
    * Downward acceleration of falling gems (units per second squared); minX holds it.
    */
   public static float GRAVITY = minX;
   /**
    * Pull of the spring that draws a gem back onto its tile, per unit of distance and second: at
    * 60 frames a second it closes about a tenth of the gap per frame.
    */
   public static float settleStiffness = 400.0F;
   /**
    * Seconds a goal group stays in its hit pulse after an item is taken from it.
    */
   public static float hitTime = fadeSpeed;
   /**
    * Cumulative levels up to this one start with the main tutorial.
    */
   public static int introLevelLimit = startLevel;
   /**
    * Level from which a pending package offer is shown after a level.
    */
   public static int offerUnlockLevel = sizeLevel;
}
