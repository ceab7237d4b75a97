package app.popup;

import app.engine.Game;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.popup.reward.PopupManager;
import app.util.Utils;

public final class RateAppTask implements Runnable {
   public final RateRequestPopup target;

   public RateAppTask(RateRequestPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      RateRequestPopup popup = this.target;
      // Opens the store page through the platform net handler. It then disables the rate button
      // and closes this popup.
      d.b.a.j net = Game.net;
      StringBuilder builder = Utils.createBuilderFrom("https://play.google.com/store/apps/details?id=");
      String savePath = GameConfig.savePath;
      String url = builder.append("com.example.puzzle").toString();
      ((d.b.a.o.a.o) net).a(url);
      GameApp.getCurrentPlayer().markRateButtonDisabled();
      PopupManager.getInstance().closeSpecific(popup);
   }
}
