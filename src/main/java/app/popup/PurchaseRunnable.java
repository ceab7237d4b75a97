/*
 * When run, passes the stored shop item's sku to GameHelper.trackEvent along with a
 * ClaimCloseListener built from the same offer popup and item.
 */
package app.popup;

import app.board2.GameHelper;
import d.e.a.a.shop.ShopItem;

public final class PurchaseRunnable implements Runnable {
    public final WeekendOfferPopup popup;
    public final ShopItem request;

    @Override
    public final void run() {
        WeekendOfferPopup p = this.popup;
        ShopItem req = this.request;
        GameHelper.trackEvent(req.sku, new ClaimCloseListener(p, req));
    }

    public PurchaseRunnable(WeekendOfferPopup p, ShopItem req) {
        this.popup = p;
        this.request = req;
    }
}
