package app.board.view;

import app.game.core.GameConfig;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Group that draws the state icon of every tile whose occupant is visible and
 * not above the tile's top, then draws its own children.
 */
public class BoardView extends Group {
    public final TileGrid board;

    public BoardView(TileGrid grid) {
        super();
        this.board = grid;
        super.setTransform(false);
    }
    
    @Override
    public void draw(Batch batch, float alpha) {
        float previousColor = batch.getPackedColor();
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        // The column index runs up to gridRows and the row index up to gridSize.
        for (int col = 0; col < (GameConfig.gridRows); col++) {
            for (int row = 0; row < GameConfig.gridSize; row++) {
                // Icons are skipped for hidden occupants and for occupants whose y is still above
                // the tile's top.
                if (board.getTile(col, row).occupant != null  &&  board.getTile(col, row).occupant.isVisible() == true && board.getTile(col, row).occupant.getY() <=  board.getTile(col, row).getTop()) {
                    board.getTile(col, row).drawStateIcon(batch, alpha);
                }
            }
        }

        batch.setPackedColor(previousColor);

        // Icons are drawn before the children, so the children cover them.
        super.draw(batch, alpha);
    }
}
