/*
 * Handler for "control.banner": it shows or hides the launcher's banner view according to the
 * current player's bannerEnabled flag.
 */
package app.game.core;

import android.view.ViewGroup;

import com.zentafen.three.game.AndroidLauncher;

import java.util.Map;

public final class BannerControlHandler implements AdManager.EventCallback {
   public final AdManager adManager;

   public BannerControlHandler(AdManager adManager) {
      super();
      this.adManager = adManager;
   }

    @Override
    public final void handle(Map params) {
      AndroidLauncher launcher = this.adManager.launcher;
      // Nothing changes when there is no banner or the player is ads-free, so an already attached
      // banner stays attached in that case.
      if (launcher.bannerAd != null && !App.getCurrentPlayer().adsFree) {
         if (App.getCurrentPlayer().bannerEnabled) {
            // The parent check avoids adding a view that already sits in a layout, which Android
            // rejects.
            if (launcher.bannerAd.getParent() == null) {
               launcher.rootLayout.addView(launcher.bannerAd);
            }
         } else if (launcher.bannerAd.getParent() != null && launcher.bannerAd.getParent() instanceof ViewGroup) {
            ((ViewGroup)launcher.bannerAd.getParent()).removeView(launcher.bannerAd);
         }

      }
   }
}
