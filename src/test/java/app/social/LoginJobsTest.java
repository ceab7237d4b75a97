package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonWriter;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;
import com.zentafen.three.game.save.FriendsProgressManager;
import com.zentafen.three.game.save.SaveManager;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import app.game.core.App;
import app.game.level.MainScreen;
import app.game.state.SoundEffects;
import app.home.SettingsButton;
import app.popup.FacebookReconnectDialog;
import app.popup.SettingsPopup;
import app.popup.reward.PopupManager;
import app.popup.reward2.NotificationPopup;
import app.social.facebook.FacebookUser;
import app.ui.social.LoginButton;
import app.ui.social.LogoutButton;
import support.GameRun;
import support.Platform;

/** Facebook login, cancel, logout from Settings on the home screen, against servers on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    HttpServer server;
    GameRun run;

    @Before @After
    public void reset() {
        if (Gdx.app != null) App.instance.dispose();
        if (server != null) server.stop(0);
        LoginManager.testLoginToken = null;
        GraphRequest.testMeResponse = null;
        GraphRequest.testFriendsResponse = null;
        FirebaseMessaging.testToken = null;
        System.clearProperty("facebook.graph.url");
        AccessTokenTracker.testNewProcess();
        LoginState.state = 0; // a new process
        LoadingProgressScreen.clear();
        ProfilePicsManager.instance = null;
        if (Gdx.app != null) FriendsProgressManager.getInstance().clear();
    }

    volatile String saveMap;
    volatile boolean friendsFail;

    /** The save server: keeps the uploaded save and answers fetches with it; friends' progress is fixed, or refused (404) while friendsFail. */
    String serve(String[] r) {
        if (r[0].equals("POST") && r[1].equals("/rush/save")) {
            saveMap = new JsonReader().parse(r[2]).get("save").get("saveMap").toJson(JsonWriter.OutputType.json);
            return "{\"saveId\":\"save-1\"}";
        }
        if (r[1].startsWith("/rush/save?profile=")) return "{\"save\":{\"_id\":\"save-1\",\"currentCumulativeLevel\":4,\"saveMap\":" + saveMap + "},\"timePastMs\":0}";
        if (r[1].startsWith("/rush/logout")) return "{}";
        if (r[1].startsWith("/rush/friends/Progress?data=") && !friendsFail) return "{\"recordsStartFromLevel\":1,\"friendIdType\":\"facebook\","
                + "\"saveIdToCurrentLevelMap\":{\"n\":1,\"map\":{\"s9\":14}},\"idToSaveIdMap\":{\"n\":1,\"map\":{\"f1\":\"s9\"}},\"records\":[]}";
        return null;
    }

    /** Runs a loading job started from the home screen until home shows again (the screen stays 1.5 s). */
    void job(Runnable action) {
        action.run();
        run.until(() -> App.instance.getScreen() instanceof LoadingProgressScreen, 5, "loading progress");
        run.until(() -> pause() && App.instance.getScreen() instanceof MainScreen, 1000, "home screen");
        run.frames(2);
    }

    /** The player opens Settings from the home screen and taps its social row (login, or logout while connected). */
    Runnable settings(Class<? extends Actor> row) {
        return () -> {
            GameRun.tap(GameRun.find(MainScreen.instance.getStage().getRoot(), SettingsButton.class));
            run.frames(30);
            GameRun.tap(GameRun.find((SettingsPopup) PopupManager.getInstance().popups.peekFirst(), row));
        };
    }

    static boolean pause() {
        try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        return true;
    }

    /** A returning player (past the intro, agreed) starts the game and reaches the home screen. */
    LoginSession start(SharedPreferences.Editor prefs) throws Exception {
        launch(prefs);
        run.until(() -> pause() && App.instance.getScreen() instanceof MainScreen, 1000, "home screen");
        return LoginSession.instance;
    }

    /** A returning player (past the intro, agreed) starts the game, with the servers on this machine. */
    void launch(SharedPreferences.Editor prefs) throws Exception {
        server = Platform.http(this::serve);
        for (String id : new String[] {"/u1/", "/f1/"})
            server.createContext(id, ex -> { ex.sendResponseHeaders(200, PNG.length); ex.getResponseBody().write(PNG); ex.close(); });
        SaveManager.server = Platform.url(server);
        System.setProperty("facebook.graph.url", Platform.url(server));
        FirebaseMessaging.testToken = "fcm-1";
        // nothing queued for home (star chest shown, first advance done, weekend offer seen today), so Settings is on top
        prefs.putInt("last.cum.level", 4).putInt("user.age", 13).putBoolean("flag.star.chest.present", true).putBoolean("flag.first.advance", true)
                .putLong("weekend.offer.last.time", System.currentTimeMillis()).commit();
        run = GameRun.launch().surface();
    }

    static SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit();
    }

    void facebookAnswers() throws Exception {
        GraphRequest.testMeResponse = new JSONObject("{\"first_name\":\"Ann\",\"id\":\"u1\"}");
        GraphRequest.testFriendsResponse = new JSONArray("[{\"id\":\"f1\",\"name\":\"Bo\"}]");
    }

    /** Connected as u1 with friend f1, whose progress and both pictures are loaded. */
    static void assertConnected(LoginSession session) {
        assertTrue(LoginState.isConnected());
        assertEquals("u1", LoginState.currentUser.getId());
        assertEquals("u1", session.profile.getFacebookId());
        FacebookUser friend = (FacebookUser) FriendsProgressManager.getInstance().getFriend("f1");
        assertEquals("Bo", friend.firstName);
        assertEquals(14, FriendsProgressManager.getInstance().getFriendsProgressDataModel().getFriendCurrentLevel(friend));
        assertTrue(ProfilePicsManager.getInstance().textures.containsKey(LoginState.currentUser));
        assertTrue(ProfilePicsManager.getInstance().textures.containsKey(friend));
    }

    @Test
    public void loginSetsProfileFriendsAndPicturesCancelChangesNothingLogoutClears() throws Exception {
        LoginSession session = start(prefs());

        job(settings(LoginButton.class)); // the player cancels the Facebook dialog
        assertFalse(LoginState.isConnected());
        assertNull(session.profile.getFacebookId());
        run.until(() -> PopupManager.getInstance().popups.peekFirst() instanceof NotificationPopup, 60, "the failed login's popup");
        PopupManager.getInstance().closeAll();

        LoginManager.testLoginToken = new AccessToken("token-1");
        facebookAnswers();
        job(settings(LoginButton.class));
        assertConnected(session);
        assertEquals("Ann", App.getSettings().getString("PROFILE_USER_NAME", null));

        job(settings(LogoutButton.class));
        assertFalse(LoginState.isConnected());
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(session.profile.getFacebookId());
        assertNull(App.getSettings().getString("PROFILE_USER_ID", null));
        assertTrue(ProfilePicsManager.getInstance().textures.isEmpty());
    }

    /** Job 3: a player who logged in on an earlier run comes back; the SDK's stored token resumes the session. */
    @Test
    public void storedLoginResumesAtStart() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("token-1"));
        facebookAnswers();
        LoginSession session = start(prefs().putInt("CONNECT_WITH_KEY", 1).putString("PROFILE_USER_ID", "u1").putString("PROFILE_USER_NAME", "Ann"));
        assertConnected(session);
    }

    /** Jobs 3 and 6: the stored login's Facebook session has expired; a cold start asks to reconnect, and the player does. */
    @Test
    public void expiredStoredLoginAsksToReconnectAtAColdStart() throws Exception {
        SoundEffects.sounds = null; // a new process: no sound loaded by an earlier start in this JVM
        facebookAnswers();
        launch(prefs().putInt("CONNECT_WITH_KEY", 1).putString("PROFILE_USER_ID", "u1").putString("PROFILE_USER_NAME", "Ann"));
        run.until(() -> pause() && PopupManager.getInstance().popups.peekFirst() instanceof FacebookReconnectDialog, 500, "reconnect dialog");
        run.frames(30);
        LoginManager.testLoginToken = new AccessToken("token-1");
        GameRun.tap(GameRun.find(PopupManager.getInstance().popups.peekFirst(), LoginButton.class));
        run.until(() -> pause() && App.instance.getScreen() instanceof MainScreen, 1000, "home screen");
        assertConnected(LoginSession.instance);
    }

    /** Job 1 while the friends' server fails (404): the first login's fetch ends as failed, so the job ends and home comes back connected. */
    @Test
    public void firstLoginReachesHomeWhenTheFriendsServerFails() throws Exception {
        friendsFail = true;
        LoginSession session = start(prefs());
        LoginManager.testLoginToken = new AccessToken("token-1");
        facebookAnswers();
        job(settings(LoginButton.class));
        assertTrue(LoginState.isConnected());
        assertEquals("u1", session.profile.getFacebookId());
    }
}
