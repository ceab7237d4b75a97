package app.game.core;

public class GameConfig extends Layout {
    /**
     * The board's cell (55), which GameConfig's callers mean by tileSize; Layout.tileSize (70) is no
     * cell.
     */
    public static float tileSize = cellSize;
}
