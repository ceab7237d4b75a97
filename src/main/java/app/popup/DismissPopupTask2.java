package app.popup;

import app.game.level.GameScreen;

import app.popup.reward.PopupManager;

public final class DismissPopupTask2 implements Runnable {
   public final WoodenPackageOfferPopup target;

   public DismissPopupTask2(WoodenPackageOfferPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      WoodenPackageOfferPopup popup = this.target;
      // Closes this package offer popup by reference through the shared PopupManager; the offer
      // declined, the level is lost (LevelScreen.loadAssets opens the lose popup).
      PopupManager.getInstance().closeSpecific(popup);
      if (GameScreen.instance != null) {
         GameScreen.instance.loadAssets();
      }
   }
}
