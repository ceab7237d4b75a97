/*
 * Lowers timesById's offset entry by one when run. Callers pass the plain id and the offset is
 * added here, so counterKey 7 takes entry 1000007 from 4 to 3.
 */
package app.game.rules;

import app.state.GameStats;

public final class DecrementTimesCounter implements Runnable {
   public final int counterKey;

   @Override
   public final void run() {
      int key = this.counterKey;
      GameStats.timesById.put(key + 1000000, GameStats.timesById.get(key + 1000000) - 1);
   }

   public DecrementTimesCounter(int counterKey) {
      this.counterKey = counterKey;
   }
}
