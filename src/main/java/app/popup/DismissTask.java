/*
 * Closes the ContainerPopup captured at construction through the PopupManager singleton's
 * closeSpecific when run.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class DismissTask implements Runnable {
   public final ContainerPopup target;

   public DismissTask(ContainerPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      ContainerPopup popup = this.target;
      PopupManager.getInstance().closeSpecific(popup);
   }
}
