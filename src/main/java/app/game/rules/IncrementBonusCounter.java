/*
 * Raises bonusById's offset entry by one when run. Callers pass the plain id and the offset is
 * added here, so counterKey 5 takes entry 1000005 from 3 to 4.
 */
package app.game.rules;

import app.state.GameStats;

public final class IncrementBonusCounter implements Runnable {
   public final int counterKey;

   @Override
   public final void run() {
      int key = this.counterKey;
      GameStats.bonusById.put(key + 1000000, GameStats.bonusById.get(key + 1000000) + 1);
   }

   public IncrementBonusCounter(int counterKey) {
      this.counterKey = counterKey;
   }
}
