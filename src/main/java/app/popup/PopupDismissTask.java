/*
 * Closes the ChestPopup captured at construction through the PopupManager singleton's
 * closeSpecific when run.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class PopupDismissTask implements Runnable {
   public final ChestPopup target;

   public PopupDismissTask(ChestPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      ChestPopup popup = this.target;
      PopupManager.getInstance().closeSpecific(popup);
   }
}
