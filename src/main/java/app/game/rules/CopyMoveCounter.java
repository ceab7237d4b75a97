/*
 * Deferred task that, when run, copies the movesById entry for the gem's color into the entry one
 * million higher, at color + 1000000.
 */
package app.game.rules;

import app.gem.effects.Gem;
import app.state.GameStats;

public final class CopyMoveCounter implements Runnable {
   public final Gem cell;

   @Override
   public final void run() {
      Gem gem = this.cell;
      // copies the current value into the offset slot
      GameStats.movesById.put(gem.color + 1000000, GameStats.movesById.get(gem.color));
   }

   public CopyMoveCounter(Gem cell) {
      this.cell = cell;
   }
}
