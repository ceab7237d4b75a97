/*
 * Opens the app's store page, marks the player's rate button as disabled and closes the
 * RateRequestPopup captured at construction.
 */
package app.popup;

import com.badlogic.gdx.Gdx;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.popup.reward.PopupManager;
import app.util.Utils;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.android.AndroidNet;

public final class RateAppTask implements Runnable {
   public final RateRequestPopup target;

   public RateAppTask(RateRequestPopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      RateRequestPopup popup = this.target;
      Net net = Gdx.net;
      StringBuilder builder = Utils.createBuilderFrom("https://play.google.com/store/apps/details?id=");
      String savePath = GameConfig.savePath;
      String url = builder.append("com.example.puzzle").toString();
      ((AndroidNet) net).openURI(url);
      GameApp.getCurrentPlayer().markRateButtonDisabled();
      PopupManager.getInstance().closeSpecific(popup);
   }
}
