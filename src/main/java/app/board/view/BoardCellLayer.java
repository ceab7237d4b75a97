/*
 * Group that paints every grid tile's state icon in white before its own children draw, so
 * children appear over the icons; the batch's packed color is saved first and restored afterwards.
 */
package app.board.view;

import app.game.core.Layout;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BoardCellLayer extends Group {

    public final TileGrid grid;

    public BoardCellLayer(TileGrid grid) {
        this.grid = grid;
        setTransform(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float color = batch.getPackedColor();
        batch.setColor(1, 1, 1, 1);

        for (int i = 0; i < Layout.gridRows; i++) {
            for (int j = 0; j < Layout.gridSize; j++) {
                // An icon is hidden only while an active occupant sits at or below the tile's top.
                if (this.grid.getTile(i, j).occupant == null || !this.grid.getTile(i, j).occupant.isActive() || this.grid.getTile(i, j).occupant.getY() > this.grid.getTile(i, j).getTop()) {
                    this.grid.getTile(i, j).drawStateIcon(batch, parentAlpha);
                }
            }
        }

        batch.setPackedColor(color);

        super.draw(batch, parentAlpha);
    }
}
