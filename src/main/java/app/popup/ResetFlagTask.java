/*
 * Sets the busy flag of the LosePopup captured at construction back to false when run.
 */
package app.popup;

public final class ResetFlagTask implements Runnable {
   public final LosePopup target;

   public ResetFlagTask(LosePopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      this.target.busy = false;
   }
}
