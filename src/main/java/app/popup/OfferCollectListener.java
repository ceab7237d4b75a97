/*
 * After a successful purchase, restarts life regeneration and replaces the top popup with a
 * package offer built from booster info for the current move key. It then raises the scheduler
 * count by one for each reward key of the offer.
 */
package app.popup;

import app.board2.GameHelper;
import app.billing.api.BasePurchaseListener;
import app.billing.api.PurchaseResult;
import app.game.rewards.GameTaskScheduler;
import app.game.rewards.LifeRegenTimer;
import app.popup.reward.PopupManager;
import d.e.a.a.shop.ShopItem;
import app.state.GameStats;

import java.util.Map;

public class OfferCollectListener extends BasePurchaseListener {

    public final ShopItem offer;

    public OfferCollectListener(DontGiveUpPopup popup, ShopItem offer) {
        this.offer = offer;
    }

    @Override public void onPurchaseSucceeded(PurchaseResult result, String productId) {
        LifeRegenTimer.getInstance().startTimer();

        WoodenPackageOfferPopup packagePopup = new WoodenPackageOfferPopup(GameHelper.getBoosterInfo(GameStats.currentMoveKey()));
        PopupManager.getInstance().replaceTop(packagePopup);

        // The quantities in the map are ignored, and each key counts once.
        for (Map.Entry<String, Integer> entry : offer.rewards.entrySet()) {
            GameTaskScheduler.addCount(entry.getKey(), 1);
        }
    }
}
