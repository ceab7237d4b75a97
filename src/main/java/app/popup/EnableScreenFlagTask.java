/*
 * Sets the finished flag of the LosePopup captured at construction to true when run.
 */
package app.popup;

public final class EnableScreenFlagTask implements Runnable {
   public final LosePopup target;

   public EnableScreenFlagTask(LosePopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      this.target.finished = true;
   }
}
