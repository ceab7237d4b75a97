package app.board;

import app.board.view.TileGrid;
import app.game.core.GameConfig;

/**
 * Keeps only the grid it was created for.
 */
public class BoardBuilder {

	public final TileGrid owner;
	/**
	 * The same grid, as the board's settle pass reads it.
	 */
	public final TileGrid board;

	public BoardBuilder(TileGrid grid) {
		this.owner = grid;
		this.board = grid;
		boolean[][] mask = new boolean[GameConfig.gridRows][GameConfig.gridSize];
	}

}
