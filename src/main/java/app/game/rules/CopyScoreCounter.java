/*
 * Deferred task that, when run, copies the scoresById entry for the gem's kind into the entry at
 * kind + 1000000, leaving the original entry unchanged.
 */
package app.game.rules;

import app.gem.effects.Gem;
import app.state.GameStats;

public final class CopyScoreCounter implements Runnable {
   public final Gem cell;

   @Override
   public final void run() {
      Gem gem = this.cell;
      // copies the current value into the offset slot
      GameStats.scoresById.put(gem.kind + 1000000, GameStats.scoresById.get(gem.kind));
   }

   public CopyScoreCounter(Gem cell) {
      this.cell = cell;
   }
}
