/*
 * Implements every abstract LevelListener callback with an empty body. LevelListener's default
 * methods forward to these callbacks, so each board, tile and gem notification sent to this
 * listener is ignored.
 */
package app.game.rules;

import app.board.view.Tile;
import app.effects.GameBoard;
import app.gem.effects.Gem;

public class NoOpListener implements LevelListener {
   @Override
   public void onGemChanged(Gem gem, boolean flag) {
   }

   @Override
   public void onTileChanged(Tile tile, int col, int row, boolean flag) {
   }

   @Override
   public void onStart(GameBoard board) {
   }

   @Override
   public void onCellUpdate(Gem gem) {
   }

   @Override
   public void onTick(float delta) {
   }

   @Override
   public void onCellFilled(Tile tile, int col, int row, boolean flag) {
   }

   @Override
   public void onCellEmptied(Tile tile, int col, int row) {
   }

   @Override
   public void onCellTouched(Tile tile, int col, int row) {
   }
}
