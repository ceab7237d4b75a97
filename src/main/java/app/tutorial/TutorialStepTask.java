/*
 * When run, gives a single index back to the owner LevelState's IdPool; reset() empties the whole
 * pool at once.
 */
package app.tutorial;

public final class TutorialStepTask implements Runnable {
   public final LevelState owner;
   public final int index;

   @Override
   public final void run() {
      this.owner.pool.release(this.index);
   }

   public TutorialStepTask(LevelState owner, int index) {
      this.owner = owner;
      this.index = index;
   }
}
