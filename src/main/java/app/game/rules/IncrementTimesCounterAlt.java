/*
 * Has the same body as IncrementTimesCounter: run() adds one to timesById at counterKey + 1000000,
 * so counterKey 2 takes entry 1000002 from 0 to 1.
 */
package app.game.rules;

import app.state.GameStats;

public final class IncrementTimesCounterAlt implements Runnable {
   public final int counterKey;

   @Override
   public final void run() {
      int key = this.counterKey;
      GameStats.timesById.put(key + 1000000, GameStats.timesById.get(key + 1000000) + 1);
   }

   public IncrementTimesCounterAlt(int counterKey) {
      this.counterKey = counterKey;
   }
}
