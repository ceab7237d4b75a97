package app.popup;

import app.popup.reward.PopupManager;

public final class DismissPopupTask2 implements Runnable {
   public final WoodenPackageOfferPopup target;

   public DismissPopupTask2(WoodenPackageOfferPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      WoodenPackageOfferPopup popup = this.target;
      // Closes this package offer popup by reference through the shared PopupManager.
      PopupManager.getInstance().closeSpecific(popup);
   }
}
