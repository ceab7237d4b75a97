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
      // Nothing changes when ads are removed, even if a banner is still attached.
      if (launcher.bannerView != null && !App.getCurrentPlayer().adsFree) {
         // Attached when the player has banners enabled, and otherwise detached from whichever
         // ViewGroup holds it.
         if (App.getCurrentPlayer().bannerEnabled) {
            // Added only when detached, since adding a view that already has a parent throws.
            if (launcher.bannerView.getParent() == null) {
               launcher.bannerContainer.addView(launcher.bannerView);
            }
         } else if (launcher.bannerView.getParent() != null && launcher.bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup)launcher.bannerView.getParent()).removeView(launcher.bannerView);
         }

      }
   }
}
