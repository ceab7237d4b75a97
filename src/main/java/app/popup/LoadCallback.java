package app.popup;

import app.billing.api.BasePurchaseListener;
import app.billing.api.PurchaseResult;
import d.e.a.a.shop.ShopItem;
import app.game.level.MainScreen;
import app.popup.reward.PopupManager;
import app.game.rewards.GameTaskScheduler;
import app.offers.LevelClearState;
import java.util.Iterator;
import java.util.Map;

public class LoadCallback extends BasePurchaseListener {
   public final LevelClearPopup owner;
   public final ShopItem gameData;

   public LoadCallback(LevelClearPopup owner, ShopItem gameData) {
      super();
      this.owner = owner;
      this.gameData = gameData;
   }

   @Override
   public void onPurchaseSucceeded(PurchaseResult result, String pack) {
      // Level clear state and game state are reset, and the popup closes, before any rewards are
      // counted.
      // The bought offer is credited (coins, lives time, items) through the shop's purchase path.
      app.game.core.PlayerInventory.applyPurchase(this.gameData);
      LevelClearState.getInstance().clear();
      MainScreen.windowRef.bottomWidget.reset();
      PopupManager.getInstance().closeSpecific(this.owner);
      // Each item key adds exactly 1, whatever count the map holds for it. An empty map adds
      // nothing.
      Iterator<Map.Entry<String, Integer>> iterator = this.gameData.rewards.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, Integer> entry = iterator.next();
         GameTaskScheduler.addCount(entry.getKey(), 1);
      }

   }
}
