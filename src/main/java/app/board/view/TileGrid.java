package app.board.view;

import app.effects.GameBoard;
import app.game.core.GameConfig;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.lang.reflect.Array;

/**
 * Root actor that lays out the grid of {@link Tile} cells.
 * Provides simple coordinate conversions between pixels and grid indices.
 */
public class TileGrid extends Group {
    /** Size of a single tile in pixels. */
    public static final float TILE_SIZE      = GameConfig.boardSize / GameConfig.columns;
    /** Half of {@link #TILE_SIZE} for centering. */
    public static final float HALF_TILE_SIZE = TILE_SIZE * 0.5f;

    /** Reference to the owning board. */
    public final GameBoard world;
    /** Two-dimensional grid of tiles. */
    public final Tile[][] tiles;

    /**
     * Creates a grid for the given board and populates all tiles.
     */
    public TileGrid(GameBoard world) {
        // The grid only reads its owning board; it does not add itself to the board.
        this.world = world;
        // Without a transform, children draw without a matrix push or batch flush, but are still
        // offset by this group's position.
        setTransform(false);
        setSize(GameConfig.boardSize, GameConfig.boardSize);
        // The array is indexed [column][row], so every lookup takes x (column) first, then y
        // (row).
        this.tiles = (Tile[][]) Array.newInstance(Tile.class, GameConfig.columns, GameConfig.rows);
        for (int x = 0; x < GameConfig.columns; x++) {
            for (int y = 0; y < GameConfig.rows; y++) {
                Tile tile = new Tile(this, x, y);
                this.tiles[x][y] = tile;
                addActor(tile);
            }
        }
    }

    /** @return pixel X coordinate at the center of the given column. */
    public static float tileCenterX(int x)  { return columnToX(x) + HALF_TILE_SIZE; }
    /** @return pixel Y coordinate at the center of the given row. */
    public static float tileCenterY(int y)  { return rowToY(y)    + HALF_TILE_SIZE; }
    /** Converts pixel X coordinate to column index. */
    public static int toColumn(float pixelX)  { return (int) Math.floor(pixelX / TILE_SIZE); }
    /** Converts pixel Y coordinate to row index. */
    public static int toRow(float pixelY)     { return (int) Math.floor(pixelY / TILE_SIZE); }
    /** Converts column index to pixel X coordinate. */
    public static float columnToX(int x) { return x * TILE_SIZE; }
    /** Converts row index to pixel Y coordinate. */
    public static float rowToY(int y)    { return y * TILE_SIZE; }

    /** Retrieves the tile at the specified grid coordinates. */
    public Tile getTile(int x, int y) { return tiles[x][y]; }

    /** The tile at the given column and row; the name the tutorial code uses for getTile. */
    public Tile tileAt(int x, int y) { return getTile(x, y); }

    /**
     * Checks whether the coordinates are within bounds and walkable.
     */
    public boolean isOpen(int x, int y) {
        // Bounds are checked first, so out-of-range coordinates return false instead of indexing
        // past the array.
        boolean inside = x >= 0 && x < GameConfig.columns && y >= 0 && y < GameConfig.rows;
        return inside && tiles[x][y].canMove;
    }
}
