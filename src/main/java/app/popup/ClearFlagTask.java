/*
 * Sets the busy flag of the ContainerPopup captured at construction back to false when run.
 */
package app.popup;

public final class ClearFlagTask implements Runnable {
   public final ContainerPopup target;

   public ClearFlagTask(ContainerPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      this.target.busy = false;
   }
}
