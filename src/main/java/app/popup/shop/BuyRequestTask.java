/*
 * Logs a Buy_Request event naming the item's sku. It then starts GameHelper.trackEvent for that
 * sku with a BuyCallback that holds the button and the same params map.
 */
package app.popup.shop;

import app.game.core.App;
import app.board2.GameHelper;
import d.e.a.a.shop.ShopItem;

import java.util.HashMap;

public final class BuyRequestTask implements Runnable {
    public final BuyButton button;
    public final ShopItem item;

    public BuyRequestTask(BuyButton buyButton, ShopItem itemPackage) {
        this.button = buyButton;
        this.item = itemPackage;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", this.item.sku);
        App.instance.sendFirebaseEvent("Buy_Request", params);

        GameHelper.trackEvent(this.item.sku, new BuyCallback(this.button, params));
    }

}
