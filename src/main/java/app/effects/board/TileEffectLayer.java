package app.effects.board;

import app.board.view.BoardView;
import app.board.view.TileGrid;

/**
 * The board's tile-icon layer, as GameBoard names it: the BoardView that draws every tile's state
 * icon over the gems.
 */
public class TileEffectLayer extends BoardView {
    public TileEffectLayer(TileGrid grid) {
        super(grid);
    }
}
