package app.effects;

import app.board.view.TileGrid;

/**
 * The tile-grid layer GameBoard adds just above the tiles: the GridWaveActor that marks where
 * collectables enter each column.
 */
public class SelectionLayer extends GridWaveActor {
    public SelectionLayer(TileGrid grid) {
        super(grid);
    }
}
