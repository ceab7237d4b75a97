/*
 * Thread factory for the game's background queue: it makes daemon threads, which do not keep the
 * process alive, and names each one with a counter that starts at 0.
 */
package app.game.core;

import app.util.Utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class GameThreadFactory implements ThreadFactory {
   public AtomicInteger threadCounter = new AtomicInteger();

   public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, Utils.createBuilderFrom("GameQueueBackgroundThread").append(this.threadCounter.getAndIncrement()).toString());
      thread.setDaemon(true);
      return thread;
   }
}
