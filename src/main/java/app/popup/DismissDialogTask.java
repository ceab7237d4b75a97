/*
 * Closes the ExitSessionPopup captured at construction through the PopupManager singleton's
 * closeSpecific when run.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class DismissDialogTask implements Runnable {
   public final ExitSessionPopup target;

   public DismissDialogTask(ExitSessionPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      ExitSessionPopup popup = this.target;
      PopupManager.getInstance().closeSpecific(popup);
   }
}
