/*
 * Routes the game's named ad and analytics events to handlers, and runs the Google Mobile Ads
 * rewarded-ad flow. The constructor sets up the shared analytics singletons and fills the listener
 * map, and dispatchEvent passes each event's parameter map to its handler on the UI thread.
 * Rewarded ads move through AdController.adState. initRewardedCallbacks must run first, because it
 * builds the callbacks and only then turns adsEnabled on. loadRewardedAd starts a load only from
 * state 0, and the ad callbacks reset that state and post the reward tasks through the launcher.
 */
package app.game.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zentafen.three.game.AndroidLauncher;

import app.analytics.AnalyticsTracker;
import app.analytics.AppContextHolder;
import app.config.AdController;

import java.util.HashMap;
import java.util.Map;

public class AdManager implements EmptyCallback {
   /**
    * Stays false until initRewardedCallbacks succeeds, so no rewarded load can start before its
    * callbacks exist.
    */
   public boolean adsEnabled;
   public Map<String, EventCallback> listeners;
   public RewardedAd rewardedAd;
   public OnPaidEventListener paidEventListener;
   public RewardedAdLoadCallback rewardedLoadCallback;
   public RewardedAdCallback rewardedCallback;
   public AndroidLauncher launcher;

   public AdManager(AndroidLauncher launcher) {
      this.listeners = new HashMap();
      this.launcher = launcher;
      this.adsEnabled = false;
      // The rewarded-ad state starts at 0, the only state from which loadRewardedAd or
      // RewardedAdLoader begins a load.
      AdController.setAdState(0);
      // Each singleton is created once under its class lock, so a second AdManager reuses the
      // existing instances.
      synchronized (AppContextHolder.class) {
         if (AppContextHolder.instance == null) {
            AppContextHolder.instance = new AppContextHolder(launcher);
         }
      }
      synchronized (AnalyticsTracker.class) {
         if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = new AnalyticsTracker(launcher);
         }
      }
      this.listeners.put("firebase.event", AnalyticsForwarder.INSTANCE);
      this.listeners.put("firebase.userproperty", UserPropertyCallback.INSTANCE);
      this.listeners.put("ga.event", AnalyticsEventHandler.INSTANCE);
      this.listeners.put("watch.ad", new RewardedAdHandler(this));
      this.listeners.put("watch.ad.load", new RewardedAdCheckCallback(this));
      this.listeners.put("show.interstitial", new UiThreadPoster(this));
      this.listeners.put("reconfigure.ads", new EnableInterstitialCallback(this));
      this.listeners.put("reconfigure.banner", new DisableInterstitialCallback(this));
      this.listeners.put("after.agreement", new ReloadListener(this));
      this.listeners.put("reset.agreement", new ResumeSaveCallback(this));
      this.listeners.put("control.banner", new BannerControlHandler(this));
      this.listeners.put("tost", new RunOnUiCallback(this));
      this.listeners.put("crash.log", BackgroundEventHandler.INSTANCE);
   }

    /**
     * Unknown event names are ignored. The handler is looked up now but runs later on the UI
     * thread, not on the caller's thread.
     */
    public void dispatchEvent(String eventName, Map<String, Object> params) {
      EventCallback callback = this.listeners.get(eventName);
      if (callback != null) {
         this.launcher.runOnUiThread(() -> {
            callback.handle(params);
         });
      }

   }

   public void loadRewardedAd() {
      try {
         // RewardedAdLoader repeats this check because the state can change before the posted task
         // runs.
         if (this.adsEnabled && AdController.adState == 0) {
            this.launcher.runOnUiThread(new RewardedAdLoader(this));
         }
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
      }

   }

    public void initRewardedCallbacks() {
      try {
         this.rewardedLoadCallback = new RewardedAdLoadCallback() {
            public void onRewardedAdLoaded() {
               // State 2 marks a loaded ad. A failed load goes back to 0 so the next
               // loadRewardedAd call can retry.
               AdController.setAdState(2);
               if (launcher != null) {
                  launcher.postRunnable(RewardLoadedTask.INSTANCE);
               }

            }

            public void onRewardedAdFailedToLoad(LoadAdError error) {
               AdController.setAdState(0);
            }
         };
         this.rewardedCallback = new RewardedAdCallback() {
            public void onRewardedAdOpened() {
            }

            public void onRewardedAdClosed() {
               launcher.postRunnable(RewardClosedTask.INSTANCE);
               AdController.setAdState(0);
               // The state is reset to 0 before this call, so the call can preload the next ad
               // straight away.
               loadRewardedAd();
            }

            public void onUserEarnedReward(RewardItem item) {
               launcher.postRunnable(RewardEarnedTask.INSTANCE);
            }

            // A failed show resets the state but, unlike a close, requests no new ad.
            public void onRewardedAdFailedToShow(AdError error) {
               AdController.adForced = launcher.interstitialAd.isLoaded();
               AdController.setAdState(0);
            }
         };
         this.paidEventListener = new PaidEventListener(this);
         // This is set last, so an exception while building the callbacks leaves ads disabled.
         this.adsEnabled = true;
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
      }

   }

   public interface EventCallback {
      void handle(Map<String, Object> params);
   }
}
