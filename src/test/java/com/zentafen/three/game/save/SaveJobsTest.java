/*
 * Checks saving against a local HTTP server whose handler is serve. The handler keeps uploaded
 * save bodies in stored, rebuilds fetch answers from the last stored upload, and answers the
 * friends query with fixed data. Each test that uses the network calls startServer before
 * Platform.start, so SaveManager sends its requests to this machine. tearDown stops the server and
 * clears the test token so the next test starts without them.
 */
package com.zentafen.three.game.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import app.game.core.App;
import app.game.core.LivesManager;
import app.social.facebook.FacebookUser;
import support.Platform;

/** Save processors and cloud save, friends' progress, against a save server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SaveJobsTest {
    /**
     * Shared by the server's handler thread and the test thread. The key "save" holds the last
     * uploaded body and "friends.query" holds the last friends request path.
     */
    final Map<String, String> stored = new HashMap<>();
    HttpServer server;

    @After
    public void tearDown() {
        // Tests that call startServer have a running server here;
        // processorsWriteBackTheStateTheyRead leaves this null.
        if (server != null) server.stop(0);
        // Without this reset, a later test would run with the token that
        // cloudSaveUploadsAndFetchesBackTheSameSave set.
        FirebaseMessaging.testToken = null;
    }

    /** Stores uploaded saves and answers fetches with the stored one; friends' progress is fixed. */
    String serve(String[] r) {
        // r holds the method, the raw path with its query, and the body, as Platform.http passes
        // them.
        synchronized (stored) {
            if (r[0].equals("POST") && r[1].equals("/rush/save")) {
                // This happens only on the first upload, before anything is stored, so that
                // upload's body lacks the level and the second upload carries it.
                if (!stored.containsKey("save")) SaveManager.getInstance().addLevelProgress(2, 3); // a level won while the first upload is in flight
                stored.put("save", r[2]);
                return "{\"saveId\":\"save-1\"}";
            }
            // Before any upload, this case does not match, so a fetch gets the 404 answer.
            if (r[1].startsWith("/rush/save?profile=") && stored.containsKey("save")) {
                JsonValue save = new JsonReader().parse(stored.get("save")).get("save");
                // The answer echoes currentCumulativeLevel and saveMap from the stored upload's
                // "save" object, with a fixed id save-1 and timePastMs 0. This makes the fetched
                // map equal the uploaded one.
                return "{\"save\":{\"_id\":\"save-1\",\"currentCumulativeLevel\":" + save.getInt("currentCumulativeLevel")
                        + ",\"saveMap\":" + save.get("saveMap").toJson(JsonWriter.OutputType.json) + "},\"timePastMs\":0}";
            }
            if (r[1].startsWith("/rush/friends/Progress?data=")) {
                stored.put("friends.query", r[1]);
                // The data links facebook id f1 to save s9, which is at level 14. It also gives
                // one record from s9 for level 1.
                return "{\"recordsStartFromLevel\":1,\"friendIdType\":\"facebook\","
                        + "\"saveIdToCurrentLevelMap\":{\"n\":1,\"map\":{\"s9\":14}},"
                        + "\"idToSaveIdMap\":{\"n\":1,\"map\":{\"f1\":\"s9\"}},"
                        + "\"records\":[[{\"saveId\":\"s9\",\"stars\":3,\"score\":900}]]}";
            }
            // Platform.http turns null into a 404 with body "{}".
            return null;
        }
    }

    void startServer() throws Exception {
        // This runs before Platform.start so that SaveManager uses this server from the first
        // request.
        server = Platform.http(this::serve);
        SaveManager.server = Platform.url(server);
    }

    /**
     * Each save map entry is wrapped as a SaveDataValue, the form that writeSaveProcessors reads.
     */
    static Map<String, SaveDataValue> values(Save save) {
        Map<String, SaveDataValue> values = new HashMap<>();
        save.getSaveMap().forEach((k, v) -> values.put(k, new SaveDataValue(v)));
        return values;
    }

    @Test
    public void processorsWriteBackTheStateTheyRead() {
        Platform.start();
        LivesManager lives = LivesManager.getInstance();
        lives.lives = 2;
        lives.gifts = 1;
        // This stores lives 2 and gifts 1 in the save before the snapshot is taken.
        lives.saveToPrefs();
        Save saved = Save.getCurrentSave();
        lives.resetLives();
        // This proves that resetLives changed the save, so the later equality comes from the
        // write-back.
        assertNotEquals(saved.getSaveMap(), Save.getCurrentSave().getSaveMap());
        // This writes the snapshot back through every processor. The processors set LivesManager
        // again, so lives returns to 2.
        SaveDataProcessorHandler.writeSaveProcessors(values(saved), 0);
        assertEquals(saved.getSaveMap(), Save.getCurrentSave().getSaveMap());
        assertEquals(2, lives.lives);
    }

    @Test
    public void cloudSaveUploadsAndFetchesBackTheSameSave() throws Exception {
        startServer();
        FirebaseMessaging.testToken = "fcm-1"; // the login session counts as signed in
        Platform.start();
        LivesManager.getInstance().lives = 3;
        Map<String, String> uploaded = Save.getCurrentSave().getSaveMap();
        AtomicReference<String> outcome = new AtomicReference<>();
        SaveManager.getInstance().uploadSaveAsync(() -> outcome.set("uploaded"), old -> outcome.set("refused"),
                () -> outcome.set("failed"), 5000);
        Platform.await(() -> outcome.get() != null, "upload");
        assertEquals("uploaded", outcome.get());
        // The saveId from the server's answer is kept in the settings.
        assertEquals("save-1", App.getSettings().getString("CURRENT_SAVE_ID_KEY", null));

        AtomicReference<Save> fetched = new AtomicReference<>();
        SaveManager.getInstance().fetchSaveAsync((save, ms) -> fetched.set(save), () -> outcome.set("bad"),
                () -> outcome.set("failed"), 5000);
        // The wait ends either on a fetched save or when a failure callback overwrites "uploaded".
        Platform.await(() -> fetched.get() != null || !outcome.get().equals("uploaded"), "fetch");
        assertEquals("uploaded", outcome.get());
        assertEquals("save-1", fetched.get().getId());
        assertEquals(uploaded, fetched.get().getSaveMap());

        outcome.set(null); // the next upload carries the level won during the first
        SaveManager.getInstance().uploadSaveAsync(() -> outcome.set("uploaded"), old -> outcome.set("refused"),
                () -> outcome.set("failed"), 5000);
        Platform.await(() -> outcome.get() != null, "second upload");
        // The first record's level is 2, the level added by serve during the first upload.
        assertEquals(2, new JsonReader().parse(stored.get("save")).get("records").get(0).getInt("level"));
    }

    @Test
    public void friendsProgressIsFetchedAndCached() throws Exception {
        startServer();
        Platform.start();
        FacebookUser friend = new FacebookUser();
        friend.facebookId = "f1";
        FriendsProgressManager friends = FriendsProgressManager.getInstance();
        // The request for friend f1 goes to the local server. The test then waits until the
        // manager reports the fetch ended.
        friends.fetchFriendsProgress(List.of(friend), true, 5000);
        Platform.await(friends::isFetchEnd, "friends fetch");
        // The query is the assert message, so a failure shows what was sent.
        assertTrue(stored.get("friends.query"), stored.get("friends.query").contains("f1"));
        // The level 14 comes from mapping f1 to s9 and then s9 to level 14.
        assertEquals(14, friends.getFriendsProgressDataModel().getFriendCurrentLevel(friend));

        friends.clear(); // next start: the cached copy stands in until a fetch answers
        // After clear, the data must come from the cached copy, and this read reports success.
        assertTrue(friends.tryReadFriendsProgressFromMemory());
        assertEquals(14, friends.getFriendsProgressDataModel().getFriendCurrentLevel(friend));
        // The level 1 record's saveId s9 is mapped back to friend id f1.
        assertEquals("f1", friends.getFriendsProgressDataModel().getFriendsRecordsForLevel(1).get(0).getFriendId());
    }
}
