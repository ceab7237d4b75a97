/*
 * Click handler for the coin counter. It opens a shop popup whose type depends on which screen is
 * showing.
 */
package app.home;

import app.game.core.GameApp;
import app.game.level.MainScreen;
import app.popup.reward.PopupManager;
import app.popup.shop.PurchaseState;
import app.popup.shop.ShopPopup;
import app.popup.shop.ShopPopup2;

public final class MoneyItemClickTask implements Runnable {
    public final MoneyItem moneyItem;

    @Override
    public final void run() {
        MoneyItem item = this.moneyItem;
        // On the main screen it first closes every popup and attaches the manager to the main
        // screen's top group, then pushes ShopPopup2 only if one is not already shown, so repeated
        // taps do not stack shops.
        if (GameApp.instance.getScreen() == MainScreen.instance) {
            if (!ShopPopup2.shown) {
                PopupManager.getInstance().closeAll();
                PopupManager.attachTo(MainScreen.instance.topGroup);
                PopupManager.getInstance().pushPopup(new ShopPopup2());
            }
        } else {
            // Elsewhere, PurchaseState is given a MoneyRefreshTask for this counter before the
            // plain ShopPopup opens.
            PurchaseState.setPending(new MoneyRefreshTask(item));
            PopupManager.getInstance().pushPopup(new ShopPopup());
        }
    }

    public MoneyItemClickTask(MoneyItem moneyItem) {
        this.moneyItem = moneyItem;
    }
}
