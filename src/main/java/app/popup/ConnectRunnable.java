package app.popup;

import app.board2.GameHelper;
import d.e.a.a.shop.ShopItem;

public final class ConnectRunnable implements Runnable {
  public final PopupScreen screen;
  public final ShopItem offerData;

  public ConnectRunnable(PopupScreen screen, ShopItem offerData) {
    this.screen = screen;
    this.offerData = offerData;
  }

  @Override
  public final void run() {
    PopupScreen screen = this.screen;
    ShopItem offerData = this.offerData;
    // getClass() only makes a null screen throw NullPointerException here, before tracking starts.
    screen.getClass();
    GameHelper.trackEvent(
        offerData.productId,
        new OfferCollectListener(screen, offerData)
    );
  }
}
