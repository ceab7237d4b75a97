/*
 * Closes the RateRequestPopup captured at construction through the PopupManager singleton's
 * closeSpecific when run.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class DismissPopupTask implements Runnable {
   public final RateRequestPopup target;

   public DismissPopupTask(RateRequestPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      RateRequestPopup popup = this.target;
      PopupManager.getInstance().closeSpecific(popup);
   }
}
