/*
 * Hosts the libGDX game in an Android activity and wires the platform around it. onCreate only
 * builds a RelativeLayout holding the game view and registers a StartupLoader callback. When
 * loading reports ready, initAfterLoad runs on the UI thread: it starts the ads task, installs the
 * static hooks, applies any pending clock-change reset, sets up consent and connectivity listeners
 * and calls setUpPlatformServices, moving launchState from 1 to 2 before releasing the loading
 * screen. Banner and interstitial state lives in fields shared by refreshAds, the two load methods
 * and the consent callbacks, and personalizedAds decides whether requests carry the
 * non-personalized extra.
 */
package com.zentafen.three.game;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zentafen.three.game.analytics.AdAnalytics;
import com.zentafen.three.game.screens.load.LoadScreenHooks;
import com.velnedex.ActivityServices;
import com.velnedex.AdTracker;
import com.velnedex.AndroidActivityServices;
import com.velnedex.AndroidNativeServices;
import com.velnedex.AndroidResumeHook;
import com.velnedex.ConsentManager;
import com.velnedex.DefaultHandler;
import com.velnedex.HandlerRegistry;
import com.velnedex.NativeServices;
import com.velnedex.StartupLoader;
import com.velnedex.TimeSource;
import com.velnedex.TimeSources;
import com.velnedex.broadcast.TimeSetBroadcastReceiver;
import com.velnedex.helper.GameHelper;
import com.velnedex.helper.GameHelperHolder;
import com.velnedex.network.ConnectivityReceiver;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import com.android.billingclient.api.BillingClient;

import app.config.AndroidScreenInsets;
import app.config.RemoteConfigService;
import app.config.TimeSignature;
import app.config.TimeSignatureFiller;
import app.game.core.AdConsentListener;
import app.game.core.ConfigReader;
import app.game.core.GameThreadFactory;
import app.game.core.InitAdsTask;
import app.game.core.LtvThresholds;
import app.game.core.SessionTracker;
import app.social.FacebookLoginListener;
import app.social.LoginSession;
import app.social.facebook.FacebookBridge;
import screen.loading.ResourceLoader;

import app.billing.BillingLifecycle;
import app.config.SignatureTimer;
import app.game.core.AdManager;
import app.game.core.App;
import app.network.NtpClient;
import app.queue.ConnectionMonitor;

public class AndroidLauncher extends AndroidApplication {

	public RelativeLayout rootLayout;
	/**
	 * The libGDX view built in onCreate; dispatchKeyEvent forwards every key event to it.
	 */
	private View gameView;

	/**
	 * Created in initAfterLoad and also stored on Game; it is null before that and after
	 * onDestroy, which is why onResume, onPause and onDestroy check it.
	 */
	private EngineWrapper engineWrapper;
	public GameHelper gameHelper;

	private ConnectivityReceiver connectivityReceiver;

	/**
	 * Set the first time refreshAds calls MobileAds.initialize, so the SDK is started once per
	 * activity; onDestroy resets it.
	 */
	public boolean adsInitialized;
	public AdView bannerAd;
	public InterstitialAd interstitialAd;
	/**
	 * Bound to the main looper so delayed interstitial retries run on the UI thread; onDestroy
	 * removes all of its pending callbacks.
	 */
	private final Handler retryHandler = new Handler(Looper.getMainLooper());

	/**
	 * Null until a consent callback sets it. The load methods treat null and false alike and add
	 * the non-personalized extra; only true sends a plain request.
	 */
	private Boolean personalizedAds = null;

	// banner load state: 0 = request sent, 1 = loaded, 2 = failed or never requested
	int bannerState = 2;

	/** The display scale the game's screen insets report (ScreenInsets' default until set). */
	public float scale = 50f;
	/** Play billing, NTP clock and network state; the platform set-up installs the first two. */
	public BillingLifecycle billing;
	public NtpClient ntpClient;
	public ConnectionMonitor connectionMonitor = ConnectionMonitor.getInstance();
	/** Released once the ads SDK has finished initializing and both ad types are configured. */
	public final ReadyNotifier adsReadyNotifier = new ReadyNotifier();
	/** How far the launch has come: 0 created, 1 game ready, 2 services installed. */
	public static int launchState;

	/** Lets waiters block until the ads are set up. */
	public static class ReadyNotifier {
		/**
		 * A count of one, so a single notifyReady releases every waiter; further calls leave the
		 * count at zero.
		 */
		public final CountDownLatch latch = new CountDownLatch(1);

		public void notifyReady() {
			latch.countDown();
		}

		public boolean isReady() {
			// Once true it stays true, since the latch cannot be reset.
			return latch.getCount() == 0;
		}
	}

	/** A launch step's callback: its listener runs the launcher's UI task (see LaunchUiTask). */
	public static class LaunchCallback {
		public final AndroidLauncher launcher;

		public LaunchCallback(AndroidLauncher launcher) {
			this.launcher = launcher;
		}

		public static class Listener {
			public final LaunchCallback outer;

			public Listener(LaunchCallback outer) {
				this.outer = outer;
			}
		}
	}

	/** Runs the task on the game (GL) thread. */
	public void post(Runnable task) {
		postRunnable(task);
	}

	/** Re-applies the ad set-up (banner attached or not, interstitial made) on the UI thread. */
	public void configureAds() {
		// refreshAds touches views and ad objects, so callers on other threads go through here.
		runOnUiThread(this::refreshAds);
	}

	/** Interstitials on or off; on requests one at once. */
	public void setInterstitialEnabled(boolean enabled) {
		// Enabling passes fromResume false, so a request goes out only if an interstitial exists
		// and is neither loaded nor loading.
		Game.instance().getAdSettings().interstitialDisabled = !enabled;
		if (enabled) loadInterstitialAd(false);
	}

	/** Shows or hides interstitials and the banner again after the ad-free state changed. */
	public void setInterstitialVisible(boolean visible) {
		// Unlike setInterstitialEnabled it runs the full refreshAds, which also attaches or
		// detaches the banner from the store's ad-free flags and forces fresh loads of both ads.
		Game.instance().getAdSettings().interstitialDisabled = !visible;
		configureAds();
	}

	/** Rewarded videos on or off: on sets up the callbacks and loads one. */
	public void setRewardedEnabled(boolean enabled) {
		Game.instance().getAdSettings().rewardedDisabled = !enabled;
		// Acts only once analyticsSink holds the AdManager from setUpPlatformServices; before
		// that, enabling just clears the flag. Callbacks are initialized only while adsEnabled is
		// false.
		if (enabled && Game.instance().analyticsSink instanceof AdManager) {
			AdManager adManager = (AdManager) Game.instance().analyticsSink;
			if (!adManager.adsEnabled) adManager.initRewardedCallbacks();
			adManager.loadRewardedAd();
		}
	}

	/** Requests both ads again (after the player accepted the agreement). */
	public void reload() {
		// Both loads pass fromResume true, bypassing the banner's state-2 check and the
		// interstitial's loaded-or-loading check, so fresh requests go out with the current
		// consent.
		runOnUiThread(() -> {
			loadBannerAd(true);
			loadInterstitialAd(true);
		});
	}

	/** Remote config, Facebook login and the ad event bus, made by setUpPlatformServices(). */
	public RemoteConfigService remoteConfig;
	public LoginSession loginSession;
	public AdManager adManager;
	public ConfigReader configReader;

	/**
	 * Creates the platform services once loading is done and joins each to the game: the ad event
	 * bus (App.sendEvent), billing, the NTP clock behind the timers, remote config, Facebook login,
	 * the screen insets and the session count. (The ads SDK is started before, by InitAdsTask; the
	 * rewarded ads, which use the ad event bus, are set up when it reports its start finished.)
	 */
	private void setUpPlatformServices() {
		adManager = new AdManager(this);
		// setRewardedEnabled only reaches the rewarded ads once this sink is the AdManager.
		Game.instance().analyticsSink = adManager;

		billing = new BillingLifecycle(this);
		// The lifecycle object is both the client's owner and its purchase listener, and it is
		// published as the static instance before the event tracker is flushed.
		billing.billingClient = BillingClient.newBuilder(this).setListener(billing).enablePendingPurchases().build();
		BillingLifecycle.instance = billing;
		app.board2.GameHelper.getEventTracker().flush(); // the purchase service hears what Play reports owned; billing connects

		ntpClient = new NtpClient();
		// Signature timers read time through this filler, which is given the NTP client just
		// created, so the client must exist first.
		TimeSignature.timeSource = new TimeSignatureFiller(this, ntpClient);

		remoteConfig = new RemoteConfigService(this, Executors.newSingleThreadExecutor(new GameThreadFactory()));
		LtvThresholds.provider = remoteConfig;
		remoteConfig.clear();

		loginSession = new LoginSession(this);
		LoginSession.instance = loginSession;
		FacebookBridge.instance.addListener(new FacebookLoginListener());

		configReader = new ConfigReader(this);
		// Replaces the default scale of 50 with the value the config reader reports.
		scale = configReader.getScale();
		ResourceLoader.current = configReader;
		app.board2.GameHelper.metrics = new AndroidScreenInsets(this);
		// As a libGDX lifecycle listener it hears pause, resume and dispose from here on.
		addLifecycleListener(new SessionTracker());
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on while this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		AdTracker.init(this);

		// Nothing else is wired here; wherever the loader calls this from, initOnUiThread moves
		// the rest of the set-up to the UI thread.
		StartupLoader.setOnReady(loadingScreen -> initOnUiThread(loadingScreen));

		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams relParam= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(relParam);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// initializeForView starts the backend with the game singleton and returns its view
		// instead of making it the content view, so it shares the RelativeLayout with the banner
		// that refreshAds adds later.
		View gameview = initializeForView(Game.instance(), config);
		gameview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		gameView = gameview;
		rootLayout.addView(gameView);

		setContentView(rootLayout);

	}

	private void initOnUiThread(StartupLoader.LoadingScreen loadingScreen) {
		// initAfterLoad creates views, receivers and ad objects, so it has to run on the UI
		// thread.
		runOnUiThread(() -> initAfterLoad(loadingScreen));
	}

	private void initAfterLoad(StartupLoader.LoadingScreen loadingScreen) {
		// State 1 is set before any service exists; launchState reaches 2 only after
		// setUpPlatformServices returns.
		launchState = 1;
		// This method already runs on the UI thread, so runOnUiThread runs the task at once,
		// before the services below are installed.
		runOnUiThread(new InitAdsTask(this, true));
		engineWrapper = new EngineWrapper(this);
		Game.instance().engineWrapper = engineWrapper;

		gameHelper = new GameHelper(this);
		GameHelperHolder.instance = gameHelper;

		ResumeHooks.setHook(new AndroidResumeHook(this));

		NativeServices.instance = new AndroidNativeServices(this);

		ActivityServices.instance = new AndroidActivityServices(this);

		HandlerRegistry.register(DefaultHandler::handle);

		TimeSources.current = new TimeSource();

		LoadScreenHooks.setListener(new LauncherLoadScreenListener(this));

		// Stores the current time difference and, if the time-set receiver flagged a clock change,
		// zeroes the crowns, stores a new crown-reset timer and restamps the last reward time. Any
		// failure goes to Crashlytics and launch continues.
		try {
			SharedPreferences sharedPreferences = getApplicationContext()
					.getSharedPreferences("match.3.game", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();

			editor.putLong("TIME_DIFF", TimeSource.getTimeDifference());
			String timeResetFlagKey = TimeSetBroadcastReceiver.timeResetFlagKey;
			boolean timeChanged =
					sharedPreferences.getBoolean(timeResetFlagKey, false);
			if (timeChanged) {
				editor.putBoolean(timeResetFlagKey, false);
				Preferences prefs = getPreferences("match.3.game");
				prefs.putInteger("current.crowns", 0);
				prefs.putString("next.crown.reset", new SignatureTimer(App.instance.tickGcTimer(0),
						GameConstants.CROWN_RESET_INTERVAL).toString());
				prefs.putLong("LAST_REWARD_TIME",
						new Date().getTime());
				// flush persists the libGDX preferences, separately from the SharedPreferences
				// editor applied below.
				prefs.flush();
			}
			// The flag is cleared in this same edit, so one flagged change triggers one reset.
			editor.apply();
		} catch (Exception e) {
			Crashlytics.logException(e);
		}

		// Both callbacks update personalizedAds and refresh the ads only when it changes: for
		// example, null to false on a NON_PERSONALIZED status triggers refreshAds, while a
		// repeated identical status does not.
		ConsentRegistry.setManager(new ConsentManager(this, new ConsentManager.Callback() {
			@Override
			public final void onConsentFormChecked(boolean alreadyComplete) {
				super.onConsentFormChecked(alreadyComplete);

				Boolean previousAdsState = personalizedAds;
				// A form that is not already complete turns personalized ads and analytics on; an
				// already complete form turns analytics off and leaves personalizedAds as it was.
				if (!alreadyComplete) {
					personalizedAds = true;
					FirebaseAnalytics.getInstance(AndroidLauncher.this).setAnalyticsCollectionEnabled(true);
				} else {
					FirebaseAnalytics.getInstance(AndroidLauncher.this).setAnalyticsCollectionEnabled(false);
				}

				if (previousAdsState != personalizedAds) {
					refreshAds();
				}

			}
			@Override
			public final void onConsentStatus(boolean inEu, ConsentStatus consentStatus) {
				super.onConsentStatus(inEu, consentStatus);

				Boolean previousAdsState = personalizedAds;
				// Any status other than NON_PERSONALIZED counts as personalized and is reported to
				// AdTracker.
				if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
					personalizedAds = false;
				} else {
					personalizedAds = true;
					AdTracker.onPersonalizedConsent();
				}

				if (previousAdsState != personalizedAds) {
					refreshAds();
				}

			}
		}));

		connectivityReceiver = new ConnectivityReceiver();
		// Listens for connectivity broadcasts; onDestroy clears its listeners and unregisters it.
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// Added before the AdConsentListener below, so the ad-reload listener comes first in the
		// list.
		connectivityReceiver.listeners.add(connected -> onAdBreakReady(connected));

		setUpPlatformServices();
		connectivityReceiver.listeners.add(new AdConsentListener(this));

		launchState = 2;
		// The loading screen is released only after every hook and service above is installed.
		loadingScreen.onFinishedLoading();

	}

	/**
	 * Only a connected state acts. Both loads pass fromResume false, so the banner requests only
	 * from state 2 and the interstitial only if it is neither loaded nor loading; then a game
	 * refresh is queued on gameHelper's pendingTasks.
	 */
	private void onAdBreakReady(boolean connected) {
		if (connected) {
			loadBannerAd(false);
			loadInterstitialAd(false);
			if (gameHelper != null) gameHelper.pendingTasks.execute(() -> refreshGame());

		}
	}

	private void refreshGame() {
		gameHelper.refresh();
	}

	public final void refreshAds() {
		// On KitKat ads are never set up: this returns before SDK init or any ad view is created.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			return;
		}
		if (!adsInitialized) {
			MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
			adsInitialized = true;
		}

		// Three cases: with no banner and ads allowed, one is made and anchored bottom-centre; an
		// existing banner while ad-free or banner-removed is detached but kept; a detached banner
		// with ads allowed again is re-added. The same AdView object is reused.
		if (bannerAd == null && !Game.getStore().isAdFreePurchased() && !Game.getStore().isBannerRemoved()) {
			bannerAd = new AdView(this);
			bannerAd.setAdSize(AdSize.BANNER);
			bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			bannerAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					bannerState = 1;
					if (bannerAd != null) {
						// Keeps the loaded banner above the game view in the RelativeLayout.
						bannerAd.bringToFront();
					}
				}

				@Override
				public void onAdFailedToLoad(int i) {
					bannerState = 2;
				}

			});
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			bannerAd.setLayoutParams(param);
			rootLayout.addView(bannerAd);
		} else if (bannerAd != null && (Game.getStore().isAdFreePurchased() || Game.getStore().isBannerRemoved())) {
			if (bannerAd.getParent() != null && bannerAd.getParent() instanceof ViewGroup) {
				((ViewGroup)bannerAd.getParent()).removeView(bannerAd);
			}
		} else if (bannerAd != null && !Game.getStore().isAdFreePurchased() && !Game.getStore().isBannerRemoved()) {
			if (bannerAd.getParent() == null) rootLayout.addView(bannerAd);
		}

		// A forced load, though loadBannerAd still skips it when the banner is absent, ads are
		// disabled or the banner was removed.
		loadBannerAd(true);
		// The interstitial is built once; later calls only reload it.
		if (interstitialAd == null && !Game.instance().getAdSettings().isDisabled()) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
					AdTracker.trackClick();
					AdAnalytics.logClick();
				}

				@Override
				public void onAdImpression() {
					AdTracker.trackImpression();
					AdAnalytics.logImpression();
				}

				@Override
				public void onAdClosed() {
					// With fromResume false, a new interstitial is requested only if none is
					// loaded or loading.
					loadInterstitialAd(false);
				}

				// At most one retry is pending at a time; failures while it waits are ignored, and
				// the retry fires after 30000 ms (30 s) on the UI thread.
				boolean retryScheduled = false;

				@Override
				public void onAdFailedToLoad(int i) {
					if (interstitialAd != null && !Game.instance().getAdSettings().isDisabled() && !retryScheduled) {
						retryScheduled = true;
						retryHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadInterstitialAd(false);
								retryScheduled = false;
							}
						}, 30000);

					}
				}
			});
		}
		// A forced load with the current consent; it is skipped if no interstitial exists or
		// ad-free was purchased.
		loadInterstitialAd(true);
	}

	private void loadBannerAd(boolean fromResume) {
		// Without fromResume the banner reloads only from state 2; states 0 (pending) and 1
		// (loaded) skip. Each request sets state 0 until the listener reports 1 or 2.
		if (bannerAd != null && !Game.instance().getAdSettings().isDisabled() && !Game.getStore().isBannerRemoved() && (fromResume || bannerState == 2)) {
			if (personalizedAds != null && personalizedAds) {
				bannerAd.loadAd(new AdRequest.Builder().build());
			} else {
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				AdRequest request =
						new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
				bannerAd.loadAd(request);
			}
			bannerState = 0;
		}
	}

	private void loadInterstitialAd(final boolean fromResume) {
		// Wrapped in runOnUiThread so this method may be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Ad-free purchase is the only store check here; the disabled setting is checked
				// when showing, not when loading.
				if (interstitialAd != null && !Game.getStore().isAdFreePurchased() && (fromResume ||
						!interstitialAd.isLoaded() && !interstitialAd.isLoading())) {
					if (personalizedAds == null || !personalizedAds) {
						Bundle extras = new Bundle();
						extras.putString("npa", "1");
						AdRequest request =
								new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
						interstitialAd.loadAd(request);
					} else {
						interstitialAd.loadAd(new AdRequest.Builder().build());
					}
				}
			}

		});
	}

	public final void showInterstitialOnUiThread() {
		runOnUiThread(() -> showInterstitial());
	}

	private void showInterstitial() {
		// If the interstitial is missing, not loaded, or interstitials are disabled, the call does
		// nothing: nothing is shown or counted.
		if (interstitialAd != null && !Game.instance().getAdSettings().isDisabled() && interstitialAd.isLoaded()) {
			interstitialAd.show();
			InterstitialStats.onShown();
		}
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Forwards results to Facebook's callback manager once the login session exists; earlier
		// results go only to super.
		if (loginSession != null) loginSession.manager.callbackManager.onActivityResult(request, response, data);
	}


	@Override
	public void onDestroy() {
		// Teardown starts with the helper and engine, then the banner and pending retries, then
		// the receiver, and finally nulls the static hooks that initAfterLoad installed.
		if (gameHelper != null) gameHelper.destroy();
		if (engineWrapper != null) engineWrapper.engine.destroy(engineWrapper.activity);
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		// Dropping the handler's messages stops a pending 30-second interstitial retry from firing
		// after destroy.
		retryHandler.removeCallbacksAndMessages(null);
		if (connectivityReceiver != null) {
			connectivityReceiver.listeners.clear();
			unregisterReceiver(connectivityReceiver);
			connectivityReceiver = null;
		}
		adsInitialized = false;
		GameHelperHolder.instance = null;
		ResumeHooks.setHook(null);
		NativeServices.instance = null;
		HandlerRegistry.register(null);
		TimeSources.current = null;
		LoadScreenHooks.setListener((LoadScreenHooks.Listener) null);
		Game.instance().engineWrapper = null;
		engineWrapper = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The engine is resumed only after initAfterLoad has built it; ResumeHooks runs either
		// way.
		if (engineWrapper != null) engineWrapper.engine.resume(engineWrapper.activity);
		ResumeHooks.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (gameHelper != null) gameHelper.pause();
		if (engineWrapper != null) engineWrapper.engine.pause(engineWrapper.activity);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// super is not called, so the activity's own key handling, including the default back
		// handling, is bypassed.
		return gameView.dispatchKeyEvent(event);
	}
}
