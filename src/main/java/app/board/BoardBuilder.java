package app.board;

import app.board.view.TileGrid;
import app.game.core.GameConfig;

/**
 * Keeps only the grid it was created for.
 */
public class BoardBuilder {

	public final TileGrid owner;

	public BoardBuilder(TileGrid grid) {
		this.owner = grid;
		boolean[][] mask = new boolean[GameConfig.gridRows][GameConfig.gridSize];
	}

}
