/*
 * Keeps a lazily created, synchronized singleton holding a regeneration timer. state is -1 and
 * timer is null until startTimer runs. startTimer sets state to 3 and builds a SignatureTimer from
 * App.instance.tickGcTimer(500L) and 480000 (8 * 60 * 1000).
 */
package app.game.rewards;

import app.config.SignatureTimer;
import app.game.core.App;

public class LifeRegenTimer {

   public static LifeRegenTimer instance;

   public static synchronized LifeRegenTimer getInstance() {
      if(instance == null) {
         instance = new LifeRegenTimer();
      }

      return instance;
   }

   public SignatureTimer timer = null;
   public int state = -1;
   public int slot;

   public void startTimer() {
      state = 3;
      timer = new SignatureTimer(App.instance.tickGcTimer(500L), 8 * 60 * 1000L);
   }

}
