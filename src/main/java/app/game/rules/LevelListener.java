package app.game.rules;

import app.board.view.Tile;
import app.effects.GameBoard;
import app.gem.effects.Gem;

/**
 * Level event callbacks. Extend NoOpListener to override only the methods you need.
 */
public interface LevelListener {
   void onStart(GameBoard board);

   void onCellUpdate(Gem gem);

   void onTick(float delta);

   void onCellTouched(Tile tile, int col, int row);

   void onCellFilled(Tile tile, int col, int row, boolean flag);

   void onCellEmptied(Tile tile, int col, int row);

   void onGemChanged(Gem gem, boolean flag);

   void onTileChanged(Tile tile, int col, int row, boolean flag);
}
