/*
 * Actor that overlays the board's path arrows: after the actor's own drawing, each passable cell
 * whose path state has started and has an arrow region gets its arrow at half alpha, with the
 * batch's packed color restored after each arrow.
 */
package app.board.view;

import app.effects.GameBoard;
import app.game.core.Layout;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BoardDecorLayer extends Actor {

    public final GameBoard board;

    public BoardDecorLayer(GameBoard board) {
        this.board = board;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        for (int i = 0; i < Layout.gridRows; i++) {
            for (int j = 0; j < Layout.gridSize; j++) {
                if (this.board.isPassable(i, j)) {
                    Tile.PathState path = this.board.
                            getTile(i, j).
                            pathState;
                    if (path.started && path.arrowRegion != null) {
                        float pColor = batch.getPackedColor();
                        // White at half alpha keeps the arrow's colors and halves its opacity; the
                        // origin 0.5, 0.5 below is where angle rotates it.
                        batch.setColor(1, 1, 1, 0.5f);

                        // Draws the "Path" arrows
                        batch.draw(path.arrowRegion, path.offsetX, path.offsetY, 0.5f, 0.5f, path.length, path.travel, 1, 1, path.angle);

                        batch.setPackedColor(pColor);
                    }
                }
            }
        }
    }
}
