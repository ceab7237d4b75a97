/*
 * Runs on demand to report the offer's sku through GameHelper.trackEvent, handing it a
 * LoadCallback built from the owning popup and the same offer.
 */
package app.popup;

import app.board2.GameHelper;
import d.e.a.a.shop.ShopItem;

public final class ApplyOfferRunnable implements Runnable {
    public final LevelClearPopup owner;
    public final ShopItem offer;

    public ApplyOfferRunnable(LevelClearPopup owner, ShopItem offer) {
        this.owner = owner;
        this.offer = offer;
    }

    @Override public final void run() {
        GameHelper.trackEvent(this.offer.sku, new LoadCallback(this.owner, this.offer));
    }
}
