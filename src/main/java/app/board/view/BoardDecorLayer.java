package app.board.view;

import app.effects.GameBoard;
import app.game.core.Layout;

public class BoardDecorLayer extends d.b.a.u.a.b {

    public final GameBoard board;

    public BoardDecorLayer(GameBoard board) {
        this.board = board;
    }

    @Override
    public void draw(d.b.a.q.q.b batch, float parentAlpha) {
        // super.draw runs first, so the path arrows land on top.
        super.draw(batch, parentAlpha);

        for (int i = 0; i < Layout.gridRows; i++) {
            for (int j = 0; j < Layout.gridSize; j++) {
                if (this.board.isPassable(i, j)) {
                    Tile.PathState path = this.board.
                            getTile(i, j).
                            pathState;
                    // Only passable cells whose path has started and has an arrow region. Each
                    // arrow draws at half alpha, and the batch value is passed back to C right
                    // after.
                    if (path.started && path.arrowRegion != null) {
                        float pColor = batch.D();
                        batch.K(1, 1, 1, 0.5f);

                        // Draws the "Path" arrows
                        batch.s(path.arrowRegion, path.offsetX, path.offsetY, 0.5f, 0.5f, path.length, path.travel, 1, 1, path.angle);

                        batch.C(pColor);
                    }
                }
            }
        }
    }
}
