/*
 * Sets the finished flag of the ContainerPopup captured at construction to true when run.
 */
package app.popup;

public final class EnableFlagTask implements Runnable {
   public final ContainerPopup target;

   public EnableFlagTask(ContainerPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      this.target.finished = true;
   }
}
