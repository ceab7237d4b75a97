package app.popup;

import app.board2.GameHelper;
import d.e.a.a.shop.ShopItem;

/**
 * Starts a purchase of the item's SKU, passing StarterOfferListener with the popup and item as
 * the callback.
 */
public final class ShowItemAction implements Runnable {
    public final StarterOfferPopup popup;
    public final ShopItem item;

    @Override
    public final void run() {
        StarterOfferPopup popup = this.popup;
        ShopItem item = this.item;
        GameHelper.trackEvent(item.sku, new StarterOfferListener(popup, item));
    }

    public ShowItemAction(StarterOfferPopup starterOfferPopup, ShopItem shopItem) {
        this.popup = starterOfferPopup;
        this.item = shopItem;
    }
}
