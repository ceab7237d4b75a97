/*
 * Passes the offer's sku to GameHelper.trackEvent together with an OfferCollectListener built from
 * the same popup and offer, so the listener receives both.
 */
package app.popup;

import app.board2.GameHelper;
import d.e.a.a.shop.ShopItem;

public final class ConnectRunnable implements Runnable {
  public final DontGiveUpPopup screen;
  public final ShopItem offerData;

  public ConnectRunnable(DontGiveUpPopup screen, ShopItem offerData) {
    this.screen = screen;
    this.offerData = offerData;
  }

  @Override
  public final void run() {
    DontGiveUpPopup screen = this.screen;
    ShopItem offerData = this.offerData;
    // Throws NullPointerException if no popup was given, before the call is made.
    screen.getClass();
    GameHelper.trackEvent(
        offerData.sku,
        new OfferCollectListener(screen, offerData)
    );
  }
}
