/*
 * Runs the screen shown while a login, relogin, logout or game-to-menu job is in progress, and
 * then moves to the menu or the loading scene. startJob picks the job on a shared instance and
 * posts showSelf to the render thread. render fires the job and a purchase-token validation once
 * about 0.1 s have passed. Each job moves through asynchronous save, login, picture and friends
 * callbacks that only set flags in the shared LoadingState, and render polls those flags. The
 * state is written to preferences before the external steps and read back when a new instance is
 * built, so a fresh screen carries on with the same job.
 */
package com.zentafen.three.game.screens.load;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import com.zentafen.three.game.save.FriendsProgressManager;
import com.zentafen.three.game.save.OldSave;
import com.zentafen.three.game.save.Save;
import com.zentafen.three.game.save.SaveManager;
import com.zentafen.three.game.shop.PurchaseDataModel;

import app.game.core.AtlasLoader;
import app.game.core.App;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import d.e.a.a.shop.SubscriptionManager;
import d.e.a.a.shop.TokenListCallback;
import d.e.a.a.shop.TokenStore;
import app.board2.GameHelper;
import app.world.level.LevelState;
import app.game.level.BaseScreen;
import app.game.level.LoadingScreen;
import app.game.level.MainScreen;
import screen.loading.LoadResultCallback;
import screen.loading.LoadingScreenListener;
import app.game.core.main.screens.listeners.LogoutCallback;
import app.game.state.GameSession;
import app.game.rewards.GameTaskScheduler;
import app.game.rewards.PopupTask;
import app.popup.reward.PopupManager;
import app.popup.FacebookReconnectDialog;
import app.popup.reward2.NotificationPopup;
import app.game.hud.RegionImage;
import app.config.FeatureGate;
import app.config.ScreenMetrics;
import app.config.SignatureTimer;
import app.config.TimeSignature;
import app.ui.util.Consumer;
import app.social.LoginState;
import app.social.ProfilePicsManager;
import app.social.TextureKey;
import app.social.facebook.FacebookUser;
import app.social.profiles.facebook.auth.FacebookAuth;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Used through the single instance in sCurrOnScreen, so the callbacks of one job and the render
 * loop always work on the same LoadingState.
 */
public class LoadingProgressScreen extends BaseScreen {



    /**
     * Job codes are stored as plain ints in preferences by saveLoadingState, so changing a value
     * would make a saved state resume as a different job.
     */
    public static final int NONE_JOB = 0;
    public static final int LOGIN_JOB = 1;
    public static final int LOGOUT_JOB = 2;
    public static final int RELOGIN_JOB = 3;
    public static final int LOGIN_AGAIN = 6;
    public static final int LOGOUT_AFTER_RELOGIN_FAILED_JOB = 7;

    public static final int OFFLINE_RELOGIN_JOB = 4;
    public static final int GAME_TO_MENU = 5;

    /**
     * Seconds the screen must stay up before render checks whether the job can finish, even when
     * the job completes at once.
     */
    public static final float MIN_TIMER = 1.5f;

    private Image characterImg;
    private RegionImage loadingTxt;
    private RegionImage logo;

    /**
     * Seconds since show() reset it to zero; render adds each frame's delta after its checks.
     */
    public float mTimer;

    /**
     * Everything needed to resume a job: its code, its progress flags and an optional deadline.
     * saveLoadingState writes all three and tryReadLoadingStateFromPrefs reads them back.
     */
    public static class LoadingState {
        public int jobType = NONE_JOB;
        public JobFlags flags = new JobFlags();

        /**
         * Stays null until a login upload or a logout starts a 60 second window; it is written to
         * preferences only when non-null.
         */
        public SignatureTimer jobTimeout;

        public LoadingState() {}
    }

    /**
     * Progress flags that the asynchronous callbacks set and render reads. They are serialized
     * with libgdx Json, which fills them through the no-argument constructor and the public
     * fields.
     */
    public static class JobFlags {
        /**
         * Set by render when it fires the job, so the job runs once per startJob; startJob's
         * posted runnable clears it again.
         */
        public boolean started;
        public boolean logoutFinished;
        public boolean logoutSucceeded;
        public boolean loginFinished;
        public boolean loginSucceeded;
        public boolean friendsLoaded;
        public boolean gameToMenuDone;
        public boolean backgroundDone;

        public JobFlags() {
        }
    }

    private LoadingState loadingState;
    public static LoadingProgressScreen sCurrOnScreen;

    /**
     * Restores a persisted job if one exists; otherwise it starts with NONE_JOB and all flags
     * false.
     */
    public LoadingProgressScreen() {
        tryReadLoadingStateFromPrefs();

        if (loadingState == null) {
            loadingState = new LoadingState();
        }
    }

    /**
     * Preference key shared by saveLoadingState and tryReadLoadingStateFromPrefs.
     */
    private static final String LOADING_STATE_KEY = "LoadingProgressScreen.LoadingState.state";

    /**
     * Lazily creates the shared instance. After clear() the next call builds a new one, which
     * reads the persisted state again in its constructor.
     */
    public static synchronized LoadingProgressScreen curr() {
        if (sCurrOnScreen == null) {
            sCurrOnScreen = new LoadingProgressScreen();
        }

        return sCurrOnScreen;
    }

    /**
     * Disposes whatever screen is showing before installing the shared instance, so the old
     * screen's resources are released first. Callers must make sure sCurrOnScreen exists, as
     * startJob does by calling curr() first.
     */
    public static void showSelf() {
        App app = GameApp.instance;
        BaseScreen screen = LoadingProgressScreen.sCurrOnScreen;
        Screen currentScreen = app.getScreen();
        if (currentScreen != null) {
            currentScreen.dispose();
        }
        app.setScreen(screen.setBatch(app.assetManager));
    }

    /**
     * The flags are reset synchronously by initJobType. Only the showing step and the clearing of
     * started are deferred to the render thread, which lets render fire the new job on a later
     * frame.
     */
    public static void startJob(int jobType) {
        if (sCurrOnScreen != null) {
            isJobTypeIsPartOfAppLaunch(jobType);
            isJobTypeIsPartOfAppLaunch(curr().loadingState.jobType);
        }
        curr();
        sCurrOnScreen.initJobType(jobType);
        Gdx.app.postRunnable(() -> {
            curr().loadingState.flags.started = false;
            showSelf();
        });
    }

    /**
     * Same stage update and popup attachment that drawScreen performs when the screen is shown.
     */
    @Override
    public void init() {
        getStage().update();
        PopupManager.attachTo(getStage().getRoot());
    }

    /* ------------------------------           Login Job Handling         ------------------------------ */
    private void executeReloginJob() {
        // Persisted first so that a rebuilt screen resumes with RELOGIN_JOB.
        saveLoadingState();

        // With the feature gate off, login data comes only from local memory. With it on but no
        // connected session, the flow moves to the reconnect dialog through reloginFailed.
        if (!FeatureGate.isEnabled()) {
            fireOfflineReloginJob();
        } else {
            if (LoginState.state != 1 || !FacebookAuth.isConnected()) {
                reloginFailed();
            }
        }
    }

    // 1st step
    private void executeLoginAgainJob() {
        saveLoadingState();
        // The dialog is the first step; the user's answer comes back through
        // userChoseToConnectAgain or userChoseToDisconnect.
        PopupManager.getInstance().pushPopup(new FacebookReconnectDialog());
    }

    // 2nd step
    public void userChoseToConnectAgain() {
        openLoginDialog();
    }

    /**
     * A missing friends list does not stop the login; it continues with an empty list.
     */
    public void accessFriendsListFailed() {
        uploadingUserCurrentSaveAndResumeLogin(new LinkedList<>());
    }

    public void onFriendsListReady(List friends) {
        uploadingUserCurrentSaveAndResumeLogin(friends);
    }

    /**
     * The response depends on the job. A relogin falls through to the reconnect dialog, a
     * login-again continues without a profile, and a first login is marked failed. Other job types
     * are ignored.
     */
    public void loginProfileFailed() {
        switch (loadingState.jobType) {
            case RELOGIN_JOB: reloginFailed(); break;
            case LOGIN_AGAIN: savingUserPersonalDataAndResumeLogin(); break;
            case LOGIN_JOB: loginFailed(); break;
        }
    }

    /**
     * Offline path: the friends list and all pictures come from memory. friendsLoaded, the only
     * flag render checks for OFFLINE_RELOGIN_JOB, is set when ProfilePicsManager reports back to
     * the listener.
     */
    private void executeOfflineLogin() {
        FriendsProgressManager.getInstance().tryReadFriendsProgressFromMemory();
        Collection<TextureKey> friends = FriendsProgressManager.getInstance().getFriendsCollectionFromMemory();

        ProfilePicsManager profilePics = ProfilePicsManager.getInstance();
        Consumer<Boolean> onPicturesLoaded = success -> loadingState.flags.friendsLoaded = true;
        // Listeners from an earlier job are removed so only this job's flag is set. The counters
        // are zeroed before totalCount is set, so the manager counts from scratch.
        profilePics.listeners.clear();
        profilePics.listeners.add(onPicturesLoaded);
        profilePics.loadedCount.set(0);
        profilePics.failedCount.set(0);
        TextureKey user = LoginState.currentUser;
        // the user's own picture plus one per friend
        profilePics.totalCount.set(friends.size() + 1);
        profilePics.loadPictureFromMemory(user);
        for (TextureKey friend : friends) {
            profilePics.loadPictureFromMemory(friend);
        }
    }

    /**
     * Last step of a successful login: it starts the picture and friends-progress loads and marks
     * the login finished. render still waits for friendsLoaded and for FriendsProgressManager to
     * end its fetch.
     */
    private void tryToDownloadFriendsProgressAndProfilesPics(List<TextureKey> fbFriends) {
        // An explicit login (LOGIN_JOB or LOGIN_AGAIN) always downloads fresh pictures. A relogin
        // downloads only when no next-download time is stored or that time has expired.
        boolean forceDownload = loadingState.jobType == LOGIN_JOB || loadingState.jobType == LOGIN_AGAIN;
        // The loads share the rest of the 60 s window. For example, with 58 000 ms already used
        // they get 2 000 ms. A value of zero or less after the deadline becomes 10 ms, so each
        // request still gets a positive timeout.
        int jobTimeoutMillis = (int) loadingState.jobTimeout.remainingMillis(GameApp.instance.tickGcTimer(500));
        if (jobTimeoutMillis <= 0) {
            jobTimeoutMillis = 10;
        }

        ProfilePicsManager profilePics = ProfilePicsManager.getInstance();
        Consumer<Boolean> onPicturesLoaded = success -> loadingState.flags.friendsLoaded = true;
        profilePics.listeners.clear();
        profilePics.listeners.add(onPicturesLoaded);
        profilePics.loadedCount.set(0);
        profilePics.failedCount.set(0);
        TextureKey user = LoginState.currentUser;
        // the user's own picture plus one per friend
        profilePics.totalCount.set(fbFriends.size() + 1);

        SignatureTimer nextDownloadTime = null;
        // The stored string is parsed into a SignatureTimer; without a stored value
        // nextDownloadTime stays null, which forces a download.
        String nextDownloadState = GameApp.getSettings().getString("ProfilePicsTextureManager_NEXT_TIME_TO_DOWNLOAD", null);
        if (nextDownloadState != null) {
            nextDownloadTime = SignatureTimer.parse(nextDownloadState);
        }

        if (forceDownload || nextDownloadTime == null || nextDownloadTime.isExpired(GameApp.instance.tickGcTimer(500))) {
            profilePics.downloadPicture(user, jobTimeoutMillis);
            for (TextureKey friend : fbFriends) {
                profilePics.downloadPicture(friend, jobTimeoutMillis);
            }
        } else {
            profilePics.loadPicture(user, jobTimeoutMillis);
            for (TextureKey friend : fbFriends) {
                profilePics.loadPicture(friend, jobTimeoutMillis);
            }
        }

        // The boolean passed is true only for a first login.
        FriendsProgressManager.getInstance().fetchFriendsProgress(fbFriends, loadingState.jobType == LOGIN_JOB, jobTimeoutMillis);
        loadingState.flags.loginFinished = true;
        loadingState.flags.loginSucceeded = true;
    }

    /**
     * A failed relogin always turns into LOGIN_AGAIN, which shows the reconnect dialog.
     */
    private void reloginFailed() {
        fireLoginAgainJob();
    }

    /**
     * Uploads the current save, then clears the user and the remote save data.
     *
     * The whole job times out after 60 seconds.
     */
    private void executeLogoutJob() {
        // The deadline is stored in loadingState so tryToClearUserAndRemoteSaveData can check it
        // and pass on only the time left after the upload.
        loadingState.jobTimeout = new SignatureTimer(GameApp.instance.tickGcTimer(500), 60000);
        // A successful upload, and the first callback, lead to clearing the server session. A
        // failed or errored upload ends the logout as failed, and finishJob then queues an error
        // popup.
        SaveManager.getInstance().uploadSaveAsync(this::tryToClearUserAndRemoteSaveData,
                success -> {
                    if (success) {
                        tryToClearUserAndRemoteSaveData();
                    } else {
                        logOutFailed();
                    }
                },
                this::logOutFailed,
                (int) loadingState.jobTimeout.offsetMillis
        );
    }

    /**
     * Switching the job code means render now waits on logoutFinished. All three upload outcomes
     * call disconnectUser, so the local disconnect happens whether or not the 30 s upload
     * succeeds.
     */
    public void userChoseToDisconnect() {
        initJobType(LOGOUT_AFTER_RELOGIN_FAILED_JOB);

        SaveManager.getInstance().uploadSaveAsync(
                this::disconnectUser,
                success -> disconnectUser(),
                this::disconnectUser,
                30000
        );
    }

    /**
     * Nothing is loaded here; the flag is set at once, so the job finishes as soon as MIN_TIMER
     * and the background validation allow.
     */
    private void executeGameToMenu() {
        loadingBeforeMenuScreenFinished();
    }


    /* *************************************************************
     * --------------------- OTHER FUNCTIONS -----------------------
     * ************************************************************* */
    private void initJobType(int jobType) {
        switch (jobType) {
            case RELOGIN_JOB:
            case LOGIN_JOB:
            case LOGIN_AGAIN: loadingState.flags.loginFinished = false;
                              loadingState.flags.friendsLoaded = false;
                              break;
            case LOGOUT_JOB:
            case LOGOUT_AFTER_RELOGIN_FAILED_JOB: loadingState.flags.logoutFinished = false;
                                                  loadingState.flags.logoutSucceeded = false;
                                                  break;
            case OFFLINE_RELOGIN_JOB: loadingState.flags.friendsLoaded = false;
                                      break;
            case GAME_TO_MENU: loadingState.flags.gameToMenuDone = false;
                               break;
        }

        loadingState.jobType = jobType;
    }

    /**
     * Marks the logout as ended so render stops waiting, with a failure result that makes
     * finishJob queue the error popup.
     */
    private void logOutFailed() {
        loadingState.flags.logoutFinished = true;
        loadingState.flags.logoutSucceeded = false;
    }

    /**
     * @see #userChoseToDisconnect()
     */
    private void disconnectUser() {
        // Tears down the server session, cached pictures, friends data, the Facebook link and the
        // login state, in that order, before the local save is restored.
        SaveManager.getInstance().updateServerUserLogout(null, null);
        ProfilePicsManager.getInstance().dispose();
        FriendsProgressManager.getInstance().clearAndCleanMemoryFiles();
        LoginState.logOutFacebookIfConnected();
        LoginState.reset();

        // Restores the save that was kept before login, or starts a fresh save when none exists.
        // Only after this are the logout flags set, so render cannot leave before the save is in
        // place.
        SaveManager.getInstance().getPreviousSaveInLocalMemoryAsync(prevSave -> {
            if (prevSave == null) {
                Save.initToStart();
            } else {
                prevSave.writeSave();
                SaveManager.getInstance().deleteSaveInLocalMemory();
            }

            loadingState.flags.logoutFinished = true;
            loadingState.flags.logoutSucceeded = true;
        });
    }

    /**
     * @see #userLoginSuccess()
     */
    private void savingUserPersonalDataAndResumeLogin() {
        // The current user must be a FacebookUser, or the cast below throws.
        final TextureKey user = LoginState.currentUser;
        final Preferences prefs = GameApp.getSettings();

        // Name and id are flushed before the login continues, so they survive even if a later step
        // fails.
        prefs.putString("PROFILE_USER_NAME", ((FacebookUser) user).firstName);
        prefs.flush();
        prefs.putString("PROFILE_USER_ID", user.getId());
        prefs.flush();

        saveLoadingState();
        LoadingScreenListener loadingScreenListener = new LoadingScreenListener(this);

        // Login state 1 goes on to fetch friends through the Facebook callback. Any other state
        // goes straight on with an empty friends list.
        if (LoginState.state == 1) {
            FacebookAuth.loginWithCallback(loadingScreenListener);
        } else {
            List<TextureKey> list = new LinkedList<>();
            loadingScreenListener.screen.onFriendsListReady(list);
        }
    }

    public void userLoginSuccess() {
        savingUserPersonalDataAndResumeLogin();
    }

    /**
     * Runs after the logout upload. If the 60 s window is already over, the logout fails;
     * otherwise the server logout gets only the time that is left.
     */
    private void tryToClearUserAndRemoteSaveData() {
        TimeSignature now = GameApp.instance.tickGcTimer(500);
        if (loadingState.jobTimeout.isExpired(now)) {
            logOutFailed();
        } else {
            SaveManager.getInstance().updateServerUserLogout(
                    new LogoutCallback(this),
                    this::logOutFailed,
                    (int) loadingState.jobTimeout.remainingMillis(now)
            );
        }
    }

    /**
     * Same restore as the end of disconnectUser. A null save means there is nothing to bring back,
     * so the starting save is created; otherwise the old save is written and the local copy is
     * deleted. Either way the logout counts as succeeded.
     */
    public void onOldSaveLoaded(OldSave save) {
        if (save == null) {
            Save.initToStart();
        } else {
            save.writeSave();
            SaveManager.getInstance().deleteSaveInLocalMemory();
        }

        loadingState.flags.logoutFinished = true;
        loadingState.flags.logoutSucceeded = true;
    }

    public void onPurchaseTokensValidated(List list) {
        list.size();
        loadingState.flags.backgroundDone = true;
    }

    /**
     * Cleared first, so render keeps waiting until the validation reports back.
     */
    private void fireBackgroundJob() {
        loadingState.flags.backgroundDone = false;
        tryToValidatePurchaseTokens();
    }

    /**
     * Without the feature gate or pending tokens, the background job counts as done at once.
     */
    private void tryToValidatePurchaseTokens() {
        if (FeatureGate.isEnabled() && TokenStore.getInstance().hasPending()) {
            TokenStore tokenStore = TokenStore.getInstance();
            LoadResultCallback resultCallback = new LoadResultCallback(this);
            if (tokenStore.hasPending()) {
                ArrayList<PurchaseDataModel> purchases = new ArrayList<>();
                // One in-app entry per stored token. The subscription token is added only while
                // the subscription is active and the store has not yet validated it.
                for (String token : tokenStore.tokens.keySet()) {
                    purchases.add(new PurchaseDataModel(token, tokenStore.tokens.get(token), PurchaseDataModel.IN_APP));
                }
                if (SubscriptionManager.getInstance().active && !tokenStore.validated) {
                    purchases.add(new PurchaseDataModel(SubscriptionManager.getInstance().token, "daily.gift.subs", PurchaseDataModel.SUBS));
                }

                // Long values are quoted and prototypes are off, so each entry is fully written as
                // standard JSON before URL encoding.
                Json json = new Json();
                json.setUsePrototypes(false);
                json.setQuoteLongValues(true);
                json.setOutputType(JsonWriter.OutputType.json);
                String tokens = json.toJson(purchases);
                try {
                    // UTF-8 must be supported by every Java runtime, so the catch is not expected
                    // to run.
                    tokens = URLEncoder.encode(tokens, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = SaveManager.server + "/purchases/item/validate/many?tokens=" + tokens
                        + "&packageName=" + "example.jewel.rush";

                Net.HttpRequest request = new Net.HttpRequest("GET");
                request.setUrl(url);
                request.setHeader("client_platform", "android");
                request.setTimeOut(30000);
                // TokenListCallback gets the store and a LoadResultCallback bound to this screen
                // as its result handler.
                Gdx.net.sendHttpRequest(request, new TokenListCallback(tokenStore, resultCallback));
            } else {
                resultCallback.accept(new LinkedList<>());
            }
        } else {
            loadingState.flags.backgroundDone = true;
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Fires the job and the background validation once, on the first frame after 0.1 s; at 60
        // fps that is about the seventh frame.
        if (mTimer > 0.1f && !loadingState.flags.started) {
            loadingState.flags.started = true;
            fireJob();
            fireBackgroundJob();
        }

        // Completion is checked only after MIN_TIMER, and it also needs the background validation
        // to be done. NONE_JOB never finishes.
        if (mTimer > MIN_TIMER) {
            boolean canFinishJob = true;

            switch (loadingState.jobType) {
                case RELOGIN_JOB:
                case LOGIN_JOB:
                case LOGIN_AGAIN: canFinishJob = checkLoginJobFinish();
                                  break;
                case LOGOUT_JOB:
                case LOGOUT_AFTER_RELOGIN_FAILED_JOB: canFinishJob = loadingState.flags.logoutFinished;
                                  break;
                case OFFLINE_RELOGIN_JOB: canFinishJob = loadingState.flags.friendsLoaded;
                                          break;
                case GAME_TO_MENU: canFinishJob = loadingState.flags.gameToMenuDone;
                                   break;
                case NONE_JOB: canFinishJob = false;
                               break;
            }

            if (canFinishJob && isBackgroundJobFinished()) {
                finishJob();
            }
        }

        mTimer += delta;
    }

    private boolean isBackgroundJobFinished() {
        return loadingState.flags.backgroundDone;
    }

    /**
     * All three must hold: the login chain ended, every profile picture reported back, and the
     * friends-progress fetch ended.
     */
    private boolean checkLoginJobFinish() {
        boolean result = loadingState.flags.loginFinished;
        result = result && loadingState.flags.friendsLoaded; // friends profiles loaded
        result = result && FriendsProgressManager.getInstance().isFetchEnd(); // friends progress loaded

        return result;
    }

    /**
     * The player's level is loaded right away; the scene change is posted to the render thread.
     * The launch-time jobs go to LoadingScreen and all others go to MainScreen, with the task
     * scheduler reset only when a level is starting.
     */
    private void exitLoadingProgressScreen(boolean stardatingLevel) {
        GameApp.getCurrentPlayer().setCurrentLevel(GameApp.getCurrentPlayer().getLevel());
        LevelState.loadLevel(GameApp.getCurrentPlayer().currentWorld.name, GameApp.getCurrentPlayer().levelInWorld);
        Gdx.app.postRunnable(() -> {
            switch (loadingState.jobType) {
                case RELOGIN_JOB:
                case LOGIN_AGAIN:
                case OFFLINE_RELOGIN_JOB:
                case LOGOUT_AFTER_RELOGIN_FAILED_JOB: GameApp.instance.setScene(LoadingScreen.class);
                                  break;
                default: if (stardatingLevel) {
                             GameTaskScheduler.reset();
                         }

                         MainScreen.showSelf();
                         break;
            }
        });
    }

    /**
     * Every job except GAME_TO_MENU counts as starting a level. Only LOGIN_JOB and the two logout
     * jobs can report failure, and a failure queues an error popup. It also passes false to the
     * exit step, so the scheduler reset there is skipped.
     */
    private void finishJob() {
        boolean stardatingLevel = false;
        boolean jobSucceeded = true;

        switch (loadingState.jobType) {
            case RELOGIN_JOB: stardatingLevel = true;
                              break;
            case LOGIN_JOB: stardatingLevel = true; jobSucceeded = loadingState.flags.loginSucceeded;
                            break;
            case LOGOUT_JOB: stardatingLevel = true; jobSucceeded = loadingState.flags.logoutSucceeded;
                             break;
            case LOGOUT_AFTER_RELOGIN_FAILED_JOB: stardatingLevel = true; jobSucceeded = loadingState.flags.logoutSucceeded;
                                                  break;
            // Game-to-menu reloads the meta data and clears the in-game session instead of
            // starting a level.
            case GAME_TO_MENU: GameSession.loadMeta(); GameSession.clearInGame(); break;
            default: stardatingLevel = true;
                     break;
        }

        if (!jobSucceeded) {
            PopupTask popupTask = new PopupTask(new NotificationPopup("error"));
            GameTaskScheduler.taskQueue.add(popupTask);
        }

        LoadScreenHooks.jobFinished(loadingState.jobType);
        exitLoadingProgressScreen(stardatingLevel && jobSucceeded);
    }

    /**
     * NONE_JOB and LOGOUT_AFTER_RELOGIN_FAILED_JOB start nothing here. The latter is driven by
     * userChoseToDisconnect.
     */
    private void fireJob() {
        switch (loadingState.jobType) {
            case LOGIN_JOB: openLoginDialog(); break;
            case LOGIN_AGAIN: executeLoginAgainJob(); break;
            case RELOGIN_JOB: executeReloginJob(); break;
            case OFFLINE_RELOGIN_JOB: executeOfflineLogin(); break;
            case LOGOUT_JOB: executeLogoutJob(); break;
            case GAME_TO_MENU: executeGameToMenu(); break;
        }
    }

    /**
     * Resets the login flags and runs the new job right away, without waiting for another frame.
     */
    private void fireLoginAgainJob() {
        initJobType(LOGIN_AGAIN);
        fireJob();
    }

    /**
     * Falls back to the friends data kept in local memory.
     */
    private void fireOfflineReloginJob() {
        initJobType(OFFLINE_RELOGIN_JOB);
        fireJob();
    }

    private void openLoginDialog() {
        // Persisted before handing control to the Facebook login.
        saveLoadingState();

        FacebookAuth.login();
    }

    /**
     * Try to get most recent save version server side.
     * After this is made resume login new profiles info.
     */
    private void fetchMostUpdatedSaveOfUserAndResumeLogin(final List<TextureKey> fbFriends) {

        // The deadline set by the upload step covers this fetch too. Once it has passed, the login
        // fails without a request.
        TimeSignature now = GameApp.instance.tickGcTimer(500);
        if (loadingState.jobTimeout.isExpired(now)) {
            loginFailed();
            return;
        }

        // The current save is captured before the fetch, so the callback can compare its id with
        // the server save.
        final Save oldData = Save.getCurrentSave();

        SaveManager.getInstance().fetchSaveAsync((save, saveTimestamp) -> {
            // When the server returns a different save, the local one is kept in memory first.
            // disconnectUser can later bring it back through getPreviousSaveInLocalMemoryAsync.
            if (!save.getId().equals(oldData.getId())) {
                SaveManager.getInstance().saveCurrentSaveInLocalMemory();
            }

            save.writeSave(saveTimestamp);
            tryToDownloadFriendsProgressAndProfilesPics(fbFriends);
        },
                () -> loginFailed(),
                () -> loginFailed(),
                (int) loadingState.jobTimeout.remainingMillis(now)
        );
    }

    /**
     * Upload local version of user current save.
     */
    private void uploadingUserCurrentSaveAndResumeLogin(final List<TextureKey> fbFriends) {
        // Starts the 60 s window that the fetch and the picture downloads share.
        loadingState.jobTimeout = new SignatureTimer(GameApp.instance.tickGcTimer(500), 60000);

        SaveManager.getInstance().uploadSaveAsync(
                () -> fetchMostUpdatedSaveOfUserAndResumeLogin(fbFriends),
                success -> {
                    if (success) {
                        fetchMostUpdatedSaveOfUserAndResumeLogin(fbFriends);
                    } else {
                        loginFailed();
                    }
                },
                () -> loginFailed(),
                (int) loadingState.jobTimeout.offsetMillis
        );
    }

    /**
     * A relogin that fails falls back to local data. Any other failure logs out and sets both
     * flags that checkLoginJobFinish reads first, with the result marked as failed.
     */
    private void loginFailed() {
        if (loadingState.jobType == RELOGIN_JOB) {
            fireOfflineReloginJob();
        } else {
            LoginState.logOutFacebookIfConnected();
            LoginState.reset();
            loadingState.flags.friendsLoaded = true; // force continue
            loadingState.flags.loginFinished = true; // allow skip
            loadingState.flags.loginSucceeded = false;
        }
    }

    @Override
    public void show() {
        // mTimer restarts at zero, so MIN_TIMER and the 0.1 s start delay count from this showing.
        super.show();
        drawScreen();
        mTimer = 0;
    }

    public void setBackground() {
        TextureRegion textureRegion = GameApp.getRegionFromAtlas("loading_atlas", "loading_screen");

        Actor bg = new Image(textureRegion);
        // find if we should scale in height
        float scale = getStage().getViewport().getWorldHeight() / bg.getHeight();
        if (scale > 1){
            bg.setSize(bg.getWidth() * scale, bg.getHeight() * scale);
        }
        // find if we should scale in width
        scale = getStage().getViewport().getWorldWidth() / bg.getWidth();
        if (scale > 1){
            bg.setSize(bg.getWidth() * scale, bg.getHeight() * scale);
        }
        bg.setX(GameConfig.screenHeight/2f - bg.getWidth()/2f);
        bg.setY(GameConfig.screenWidth/2f - bg.getHeight()/2f);

        stage.getRoot().addActor(bg);
    }

    /**
     * The next curr() call builds a new instance from the persisted state.
     */
    public static void clear() {
        sCurrOnScreen = null;
    }

    private void loadingBeforeMenuScreenFinished() {
        loadingState.flags.gameToMenuDone = true;
    }

    private void drawScreen() {
        getStage().update();
        PopupManager.attachTo(getStage().getRoot());

        // Launch-time jobs show the splash; the others show the loading screen with logo, text and
        // character.
        if (isJobTypeIsPartOfAppLaunch(loadingState.jobType)) {
            visualizeSplash();
        } else {
            visualizeLoadingScreen();
        }
    }

    public static final float LOGO_X_OFF = 0f;
    public static final float LOGO_TOP = 40f;

    public static final float LOADING_X = 0f;
    public static final float LOADING_OFF = 50f;

    private void visualizeLoadingScreen() {
        setBackground();
        logo = new RegionImage("loading_atlas", "logo");
        // Layout assumes a 480×800 world: the logo is centred horizontally and LOGO_TOP below the
        // top. For example, a 200-high logo gets y = 800 − 200 − 40 = 560.
        logo.setPosition((480 / 2f - logo.getWidth()/2f + LOGO_X_OFF), (800 - logo.getHeight() - LOGO_TOP));
        addActor(logo);

        float y = GameHelper.getTotalValue() - ScreenMetrics.getOffsetY() + LOADING_OFF;
        loadingTxt = new RegionImage("loading_atlas", GameApp.getMessage("loading_txt_reg"));
        loadingTxt.setPosition((480 / 2f - loadingTxt.getWidth()/2f + LOADING_X), y);
        addActor(loadingTxt);

        // MathUtils.random(n) is inclusive, so the index runs from 0 to length−1 and any character
        // can be picked.
        Texture texture = GameApp.getTexture(AtlasLoader.characterNames[MathUtils.random(AtlasLoader.characterNames.length - 1)]);
        characterImg = new Image(texture);
        characterImg.setScale(0.6f);
        // Origin and position use align value 1, the centre in libgdx, so the 0.6 scale shrinks
        // the image around its middle. That middle sits 20 units above the midpoint between the
        // text's top and the logo's bottom.
        characterImg.setOrigin(1);
        characterImg.setPosition(480 / 2f,   loadingTxt.getTop() + ((logo.getY() - loadingTxt.getTop()) / 2f) + 20 , 1);
        addActor(characterImg);
    }

    private Texture logoTexture;
    private float logoWidth = 480;
    /**
     * Field initializers run in declaration order, so logoHeight copies the 480 already in
     * logoWidth. logoY becomes (800 − 480) / 2 = 160, which centres the square logo vertically.
     */
    private float logoHeight = logoWidth;
    private float logoX = (logoHeight - logoHeight)/2f;
    private float logoY = (800 - logoHeight)/2f;
    private void visualizeSplash() {
        logoTexture = GameApp.loadTexture("logo.png");
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // A 1×1 region from the logo's corner is stretched as the background, so the backdrop
        // takes that single texel's colour.
        TextureRegion region = new TextureRegion(logoTexture,0,0,1,1);
        Image bgImage = new Image(region);
        bgImage.setSize(ScreenMetrics.getWorldHeight(), ScreenMetrics.getWorldWidth());
        bgImage.setPosition(-ScreenMetrics.getOffsetX(), -ScreenMetrics.getOffsetY());
        Image image = new Image(logoTexture);
        image.setBounds(
                logoX,
                logoY,
                logoWidth,
                logoHeight
        );

        stage.getRoot().addActor(bgImage);
        stage.getRoot().addActor(image);
    }

    /**
     * Jobs that run while the app is launching show the splash
     * instead of the loading screen.
     */
    private static boolean isJobTypeIsPartOfAppLaunch(int jobType) {
        return jobType == RELOGIN_JOB ||
               jobType == OFFLINE_RELOGIN_JOB ||
               jobType == LOGIN_AGAIN ||
               jobType == LOGOUT_AFTER_RELOGIN_FAILED_JOB;
    }

    /**
     * The flags are written as a JSON string nested inside the outer object, which is why the
     * reader gets them with getString and parses them again.
     */
    private void saveLoadingState() {
        LoadingState currState = this.loadingState;

        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        writer.setOutputType(JsonWriter.OutputType.json);

        try {
            writer.object()
                  .set("jobType", Integer.valueOf(currState.jobType));

            if (currState.jobTimeout != null) {
                writer.set("jobTimeout", currState.jobTimeout.toString());
            }

            Json json = new Json();
            json.setUsePrototypes(false);
            json.setQuoteLongValues(true);
            json.setOutputType(JsonWriter.OutputType.json);
            String flagsState = json.toJson(currState.flags);

            writer.set("flags", flagsState);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String data = stringWriter.toString();
        // Flushed at once so the state is on disk before the external login or dialog takes over.
        GameApp.getSettings().putString(LOADING_STATE_KEY, data);
        GameApp.getSettings().flush();
    }

    private void tryReadLoadingStateFromPrefs() {
        // With no stored key, loadingState stays null and the constructor creates a default one.
        if (GameApp.getSettings().contains(LOADING_STATE_KEY)) {
            String serialState = GameApp.getSettings().getString(LOADING_STATE_KEY, "");

            JsonReader reader = new JsonReader();
            JsonValue root = reader.parse(serialState);
            LoadingState retrievedState = new LoadingState();
            retrievedState.jobType = root.getInt("jobType");

            // jobTimeout is optional because saveLoadingState writes it only when a deadline
            // exists.
            boolean hasSignatureTimeoutBackup = root.get("jobTimeout") != null;
            if (hasSignatureTimeoutBackup) {
                retrievedState.jobTimeout = SignatureTimer.parse(root.getString("jobTimeout"));
            }

            String flagsState = root.getString("flags");
            Json json = new Json();
            retrievedState.flags = json.fromJson(JobFlags.class, flagsState);

            loadingState = retrievedState;
        }
    }
}
