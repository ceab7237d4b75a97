/*
 * When run, passes the ShopItem's sku and a new AdsFreePurchaseListener for the captured
 * AdsFreePopup to GameHelper.trackEvent.
 */
package app.popup;

import app.board2.GameHelper;
import d.e.a.a.shop.ShopItem;

public final class SessionStartTask implements Runnable {
   public final AdsFreePopup screen;
   public final ShopItem sessionData;

   public SessionStartTask(AdsFreePopup screen, ShopItem sessionData) {
      this.screen = screen;
      this.sessionData = sessionData;
   }

   @Override
   public final void run() {
      AdsFreePopup popup = this.screen;
      ShopItem item = this.sessionData;
      GameHelper.trackEvent(item.sku, new AdsFreePurchaseListener(popup));
   }
}
