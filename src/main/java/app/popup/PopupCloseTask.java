/*
 * Closes the WoodenPausePopup captured at construction through the PopupManager singleton's
 * closeSpecific when run.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class PopupCloseTask implements Runnable {
   public final WoodenPausePopup target;

   public PopupCloseTask(WoodenPausePopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      WoodenPausePopup popup = this.target;
      PopupManager.getInstance().closeSpecific(popup);
   }
}
