/*
 * Stores the walls between neighbouring cells in two boolean tables, draws a sprite for each wall
 * that is set, and checks one-cell moves against the same tables. canMove rejects any step that is
 * not exactly one cell. A change in the first coordinate reads verticalWalls at the smaller first
 * coordinate, and a change in the second coordinate reads horizontalWalls at the smaller second
 * coordinate. draw reads the tables on every frame, so setting an entry both blocks that step and
 * shows the wall.
 */
package app.board2;

import app.board.view.TileGrid;
import app.game.core.GameConfig;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class WallGrid extends Actor {

    /**
     * Entry [i][j] is the wall between first coordinates i and i+1 at second coordinate j; draw
     * places it at columnToX(i + 1).
     */
    public final boolean[][] verticalWalls;
    /**
     * Entry [i][j] is the wall between second coordinates j and j+1 at first coordinate i; draw
     * places it at rowToY(j + 1).
     */
    public final boolean[][] horizontalWalls;

    public WallGrid() {
        verticalWalls = new boolean[GameConfig.gridRows - 1][GameConfig.gridSize];
        horizontalWalls = new boolean[GameConfig.gridRows][GameConfig.gridSize - 1];

    }

    @Override
    public void draw(Batch mStage, float parentAlpha) {
        // The batch colour is saved here and restored at the end, so actors drawn afterwards are
        // not tinted by this parentAlpha.
        float prev = mStage.getPackedColor();
        mStage.setColor(1, 1, 1, parentAlpha);
        for (int y = 0; y < GameConfig.gridRows - 1; y++)
            for (int x = 0; x < GameConfig.gridSize; x++) {
                if (verticalWalls[y][x]) {
                    mStage.draw(GameHelper.textureLoader, TileGrid.columnToX(y + 1) - 2.5f, TileGrid.rowToY(x) - 2);
                }
            }
        for (int y = 0; y < GameConfig.gridRows - 1; y++)
            for (int x = GameConfig.gridSize - 1; x >= 0; x--) {
                if (horizontalWalls[x][y]) {
                    mStage.draw(GameHelper.assetLoader, TileGrid.columnToX(x) - 2f, TileGrid.rowToY(y + 1) - 2.5f);
                }
            }

        mStage.setPackedColor(prev);
    }

    public boolean canMove(int sx, int sy, int tx, int ty) {
        float cell = TileGrid.TILE_SIZE;
        // For example, (2,3) to (3,3) has distance 1 and is checked further, (2,3) to (3,4) has
        // distance 2, and a move to the same cell has distance 0; both are refused.
        boolean validDistance = Math.abs(sx - tx) + Math.abs(sy - ty) == 1;
        if (!validDistance) return false;
        if (sx != tx) {
            // Using the smaller coordinate makes 3→2 and 2→3 read the same entry, so a wall blocks
            // both directions. Coordinates outside the arrays throw
            // ArrayIndexOutOfBoundsException.
            int row = Math.min(sx, tx);
            if (verticalWalls[row][sy]) return false;
        } else {
            int col = Math.min(sy, ty);
            if (horizontalWalls[sx][col]) return false;
        }
        return true;
    }
}
