/*
 * Closes the CrownRushPopup captured at construction through the PopupManager singleton's
 * closeSpecific when run.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class ReopenDialogTask implements Runnable {
   public final CrownRushPopup target;

   public ReopenDialogTask(CrownRushPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      CrownRushPopup popup = this.target;
      PopupManager.getInstance().closeSpecific(popup);
   }
}
