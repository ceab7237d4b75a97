/*
 * Pairs a board reference with an 8x8 array of per-cell match flags.
 */
package app.board;

import app.board.view.TileGrid;

public class MatchGrid {

  public final TileGrid board;
  public final boolean[][] matched;

  public MatchGrid(TileGrid board) {
    super();
    matched = new boolean[8][8];
    this.board = board;
  }

}
