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

   // The rules read the board through the names above; the board, its tiles and the HUD tasks
   // report under the names below, each passed on to the one with the same effect.

   /** Level start (LevelScreen.beginLevel). */
   default void init(GameBoard board) {
      onStart(board);
   }

   /** Every board frame. */
   default void update(float delta) {
      onTick(delta);
   }

   /** A gem handed over at the end of its flight to the HUD (plain counter, no animation). */
   default void submit(Gem gem, boolean flag) {
      onGemChanged(gem, flag);
   }

   /** A gem set to removing: its goal counter goes down. */
   default void notifyListener(Gem gem, boolean flag) {
      onGemChanged(gem, flag);
   }

   /** A gem released: its current-level (+1000000) counter goes down. */
   default void unregister(Gem gem) {
      onCellUpdate(gem);
   }

   /** A tile's path bits cleared: the current-level counter of the tile goal goes down. */
   default void onTileChange(Tile tile, int col, int row) {
      onCellTouched(tile, col, row);
   }

   /** The end of the cleared path's flight to the HUD (ShowDialogTask): the plain counter. */
   default void showDialog(Tile tile, int col, int row, boolean flag) {
      onCellFilled(tile, col, row, flag);
   }

   /** A tile's last stage used up: its tile goal counts down. */
   default void onTileMove(Tile tile, int col, int row, boolean flag) {
      onCellFilled(tile, col, row, flag);
   }

   /** A tile state changed from one kind to another. */
   default void onStateChange(Tile tile, int col, int row, boolean flag) {
      onTileChanged(tile, col, row, flag);
   }

   /** A tile turned into a spreading tile. */
   default void onTileStateChanged(Tile tile, int col, int row, boolean flag) {
      onTileChanged(tile, col, row, flag);
   }

   /** A puzzle tile hit. */
   default void onTileHit(Tile tile, int col, int row, boolean flag) {
      onTileChanged(tile, col, row, flag);
   }

   /** A 2x2 blocker lost a slot. */
   default void notifyTile(Tile tile, int col, int row, boolean flag) {
      onTileChanged(tile, col, row, flag);
   }

   /** A collectable tile starts its flight to the HUD: the current-level counter goes down. */
   default void onCollected(Tile tile, int col, int row) {
      onCellEmptied(tile, col, row);
   }

   /** The collectable's flight ended (ClosePanelTask): the plain counter goes down. */
   default void showPopup(Tile tile, int col, int row, boolean flag) {
      onTileChanged(tile, col, row, flag);
   }
}
