/*
 * Holds per-level tutorial state for a GameBoard, including an IdPool that hands out indices.
 * TutorialStepTask gives single indices back to that pool.
 */
package app.tutorial;

import app.effects.GameBoard;
import app.gem.effects.Gem;
import app.ui.util.IdPool;
import com.badlogic.gdx.utils.Array;

public class LevelState {
   public static int count = 0;
   public GameBoard game;
   public Array<Gem> activeGems;
   public int completedMoves;
   public float scale;
   public int index = 0;
   public float spawnX = 0.0F;
   public float spawnY = 0.0F;
   public float angle = 0.0F;
   public float activeTime = 0.0F;
   public float delay;
   public int step = 0;
   public IdPool pool;

   public LevelState(GameBoard game) {
      this.game = game;
      this.pool = new IdPool();
   }

   /**
    * Call this before use: the constructor leaves scale and delay at 0. reset sets them to 0.5 and
    * 0.2, drops the gem list and empties the pool.
    */
   public void reset() {
      this.completedMoves = 0;
      this.scale = 0.5F;
      this.index = 0;
      this.activeTime = 0.0F;
      this.delay = 0.2F;
      this.step = 0;
      this.spawnX = 0.0F;
      this.spawnY = 0.0F;
      this.angle = 0.0F;
      this.activeGems = null;
      this.pool.clear();
   }
}
