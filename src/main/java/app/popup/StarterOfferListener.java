/*
 * Handles the result of buying the starter offer. On success, it credits the product and marks the
 * offer bought both in StarterOfferState and in persisted settings. It then resets the main
 * screen's bottom widget, closes the offer popup, and adds one to the scheduler count for each
 * reward key. Error and failure callbacks are not overridden here, so they come from
 * BasePurchaseListener.
 */
package app.popup;

import app.billing.api.BasePurchaseListener;
import app.billing.api.PurchaseResult;
import app.game.core.GameApp;
import app.game.level.MainScreen;
import app.game.rewards.GameTaskScheduler;
import app.popup.reward.PopupManager;
import d.e.a.a.shop.ShopItem;
import app.offers.StarterOfferState;
import java.util.Map;
import com.badlogic.gdx.backends.android.AndroidPreferences;

public class StarterOfferListener extends BasePurchaseListener {
    public final StarterOfferPopup popup;
    public final ShopItem product;

    @Override
    public void onPurchaseSucceeded(PurchaseResult res, String extra) {
        // Bought is set in memory and also stored under "starter.offer.bought".
        // The bought offer is credited (coins, lives time, items) through the shop's purchase path.
        app.game.core.PlayerInventory.applyPurchase(this.product);
        StarterOfferState.getInstance().bought = true;
        AndroidPreferences prefs = (AndroidPreferences) GameApp.getSettings();
        prefs.putBoolean("starter.offer.bought", true);
        // flush commits the preference immediately, so the bought state is stored right away.
        prefs.flush();
        MainScreen.windowRef.bottomWidget.reset();
        PopupManager.getInstance().closeSpecific(this.popup);
        // Each reward key counts once whatever its amount; for example, a single 500-coin reward
        // adds 1 to its key.
        for (Map.Entry<String, Integer> entry : this.product.rewards.entrySet()) {
            GameTaskScheduler.addCount(entry.getKey(), 1);
        }
    }

    public StarterOfferListener(StarterOfferPopup p, ShopItem product) {
        this.popup = p;
        this.product = product;
    }
}
