/*
 * Plain data holder tied to a GameBoard. The constructor sets only the board; the grid position,
 * count, offsets and gem list stay at their defaults.
 */
package app.tutorial;

import app.effects.GameBoard;
import app.gem.effects.Gem;
import com.badlogic.gdx.utils.Array;

public class LevelData {
   public GameBoard game;
   public int row;
   public int col;
   public int count;
   public float offsetX;
   public float offsetY;
   public Array<Gem> cells;

   public LevelData(GameBoard game) {
      this.game = game;
   }
}
