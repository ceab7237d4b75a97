/*
 * Connects the game's save state to a remote server and to local storage. Network calls build JSON
 * from the current save, the logged-in profile and the level records, then send it through the
 * Android network backend. The reply goes to caller callbacks: status 200 to the success path,
 * other statuses to a bad-request path, and transport errors or cancellation to a failure path.
 * Local deletes, loads and writes run on one single-thread executor, so they run one at a time in
 * the order they were submitted. Level progress is collected in a recorder and reset after a
 * successful upload.
 */
package com.zentafen.three.game.save;

import com.zentafen.three.game.LevelDataRecorder;
import com.velnedex.profile.Profile;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import game.save.SaveDataWriter;
import game.save.SaveDeleter;
import game.save.SaveLoader;
import app.ui.util.BiConsumer;
import app.ui.util.Consumer;
import app.ui.util.Action;
import app.social.LoginState;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveManager {

    /** The save and friends server's address, from the setting server.url. */
    public static String server = System.getProperty("server.url", "https://server.example");
    /**
     * Local file that isLocalSaveExists checks.
     */
    private static final String localSaveFilePath = "saveManager_localSave.json";
    private static final String localSavedRecordsFilePath = "saveManager_localSavedRecords.data";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SaveManager s_Instance = null;
    private static final String saveManagerPrePath = "saveManager_";
    /**
     * Collects level results between uploads; built with the records file path.
     */
    private LevelDataRecorder levelDataRecorder = new LevelDataRecorder(localSavedRecordsFilePath);
    /**
     * Has one worker thread, so a delete queued after a write runs only after that write finishes.
     */
    private ExecutorService mThreadExec = Executors.newSingleThreadExecutor();
    private SaveManager() {
    }

    /**
     * create save data model for update request
     * @return SaveDataModel
     */
    private SaveDataModel createDataModelForUpdateSaveRequest() {
        // Snapshot sent in an upload; the response handler later uses this same object to learn
        // how many records were sent.
        SaveDataModel saveDataModel = new SaveDataModel();
        saveDataModel.save = Save.getCurrentSave();
        saveDataModel.profile = LoginState.getProfile();
        saveDataModel.records = levelDataRecorder.getLevelRecords();
        saveDataModel.recordsStartingLevel = levelDataRecorder.getLevelRecordsStartingLevel();
        return saveDataModel;
    }

    /**
     * create the http request to fetch save data
     * @return Net.HttpRequest
     */
    private Net.HttpRequest createHttpRequestForFetchSave() {
        Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
        Profile profile = LoginState.getProfile();
        Json json = new Json();
        // With prototypes off, every field of the profile is written, even default values, and
        // long values are quoted as strings.
        json.setUsePrototypes(false);
        json.setQuoteLongValues(true);
        json.setOutputType(JsonWriter.OutputType.json);
        String profileStr = json.toJson(profile);
        // The profile goes as URL-encoded UTF-8 JSON in the query string, because this GET request
        // has no body.
        httpRequest.setUrl(server + "/rush/save?profile=" + java.net.URLEncoder.encode(profileStr, java.nio.charset.StandardCharsets.UTF_8));
        httpRequest.setHeader("Content-Type", "application/json");
        return httpRequest;
    }

    /**
     * create the http request to update current save to server
     * @param saveModel
     * @return Net.HttpRequest
     */
    private Net.HttpRequest createHttpRequestForUpdateSave(SaveDataModel saveModel) {
        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(server + "/rush/save");
        Json json = new Json();
        json.setUsePrototypes(false);
        json.setQuoteLongValues(true);
        json.setOutputType(JsonWriter.OutputType.json);
        // Serialized on the calling thread, so the request body holds the model as it was at this
        // moment.
        String saveModelStr = json.toJson(saveModel);
        httpRequest.setContent(saveModelStr);
        httpRequest.setHeader("Content-Type", "application/json");
        return httpRequest;
    }

    /**
     * create HTTP request mark the user as logged out in server
     * @return Net.HttpRequest
     */
    private Net.HttpRequest createHttpRequestForUpdateServerUserLogout() {
        Profile profile = LoginState.getProfile();
        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(server + "/rush/logout");
        Json json = new Json();
        json.setUsePrototypes(false);
        json.setQuoteLongValues(true);
        json.setOutputType(JsonWriter.OutputType.json);
        String profileStr = json.toJson(profile);
        httpRequest.setContent(profileStr);
        httpRequest.setHeader("Content-Type", "application/json");
        return httpRequest;
    }

    /**
     * Returns the shared manager, creating it on the first call.
     */
    public static SaveManager getInstance() {
        if (s_Instance == null)
            s_Instance = new SaveManager();
        return s_Instance;
    }
    /**
     * handle the HTTP response for the update save request
     * @param httpResponse
     */
    private void handleUpdateSaveHttpResponse(Net.HttpResponse httpResponse, final SaveDataModel saveModel,Action actionIfSuccessful,Consumer<Boolean> actionIfFailed) {
        // Only status 200 counts as success; any other status is treated as a rejection whose body
        // is read as JSON.
        if (httpResponse.getStatus().getStatusCode() == 200) {
            String result = httpResponse.getResultAsString();
            JsonReader reader = new JsonReader();
            JsonValue saveIdValue = reader.parse(result);
            String saveId = saveIdValue.getString("saveId");
            // A save without an id takes the id the server assigned, which is also written to
            // preferences.
            if (saveModel.save.getId() == null) {
                saveModel.save.setId(saveId);
                saveModel.save.writeSaveIdToPrefs();
            }
            // uploaded records are cleared, recording restarts from the current level
            // (records added while the upload was in flight stay for the next one)
            if (levelDataRecorder.getRecordsCount() > 0)
                levelDataRecorder.resetStartingLevel(saveModel.save.getCurrentCumulativeLevel(), saveModel.records.length);
            if (actionIfSuccessful != null) {
                actionIfSuccessful.run();
            }
        } else {
            String msg = httpResponse.getResultAsString();
            Gdx.app.error("Upload Failed:"," \n "+msg);
            System.err.println("Upload Failed: \n "+msg);
            JsonReader reader = new JsonReader();
            // The error body must be JSON with errorMessage and isOldSaveIsBetter; otherwise
            // parsing or the key lookup throws before the callback runs.
            JsonValue j = reader.parse(msg);
            Gdx.app.log("Upload Save Error",j.getString("errorMessage"));
            if (actionIfFailed != null) {
                // The server's isOldSaveIsBetter flag is passed to the caller unchanged.
                actionIfFailed.accept(j.getBoolean("isOldSaveIsBetter"));
            }
        }
    }

    /**
     * parse the save from the server JSON and pass it with the elapsed time to the callback
     * @param json
     */
    private void parseSaveFromServerJson(String json,BiConsumer<Save,Long> callback) {
        JsonReader jsonReader = new JsonReader();
        JsonValue response = jsonReader.parse(json);
        // child.parent leads back to the save node itself, so the save object must have at least
        // one member or this throws.
        JsonValue saveJson = response.get("save").child.parent;
        // parse the save object
        Save save = new Save();
        // _id and currentCumulativeLevel must be present; getString and getInt throw when a key is
        // absent.
        save.setId(saveJson.getString("_id"));
        save.setCurrentCumulativeLevel(saveJson.getInt("currentCumulativeLevel"));
        JsonValue saveMapJson = saveJson.get("saveMap");

        // turn the save map back into a JSON string
        String saveMapStr;
        // saveMap may come either as an already encoded string or as a nested object; both become
        // one JSON string for the parser below.
        if (saveMapJson.isValue()) {
            saveMapStr = saveMapJson.asString();
        } else {
            saveMapStr = saveMapJson.toJson(JsonWriter.OutputType.json);
        }
        Json json2 = new Json();
        HashMap<String, String> rawDataMap = json2.fromJson(HashMap.class, saveMapStr);
        save.setSaveMap(rawDataMap);

        JsonValue timePastJson = response.get("timePastMs");
        // An absent timePastMs stops the method before the callback, so the caller never gets a
        // save without an elapsed time.
        if (timePastJson == null) {
            throw new IllegalArgumentException("Named value not found: timePastMs");
        }
        long timePastMs = timePastJson.asLong();

        if (callback != null) {
            callback.accept(save, timePastMs);
        }
    }

    /**
     * Wraps one level result in a one-element array for the recorder.
     */
    public void addLevelProgress(int levelCumulative, int starsCollected) {
        LevelDataRecorder.LevelRecord[] record = new LevelDataRecorder.LevelRecord[]{
                new LevelDataRecorder.LevelRecord(levelCumulative, starsCollected)};
        levelDataRecorder.addRecords(record);
    }

    public void cleanAndSetStartingLevel(int startingLevel) {
        // Uses the one-argument reset, unlike the upload path, which also passes a record count.
        levelDataRecorder.resetStartingLevel(startingLevel);
    }

    public void deleteSaveInLocalMemory() {
        // Queued on the executor, so it runs after any write already submitted.
        mThreadExec.execute(SaveDeleter.instance);
    }

    /**
     * Load save data from server asynchronously
     */
    public void fetchSaveAsync(final BiConsumer<Save,Long> actionIfSuccessful, final Action actionIsBadRequest, final Action actionIfFailed,int timeout) {
        Net.HttpRequest request = createHttpRequestForFetchSave();
        // Timeout in milliseconds, as libgdx's HttpRequest takes it.
        request.setTimeOut(timeout);
        Net.HttpResponseListener responseListener = new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // A 200 reply hands over the parsed save. Other statuses call actionIsBadRequest,
                // and transport failure or cancellation call actionIfFailed. Exceptions thrown
                // while parsing are not caught here.
                if (httpResponse.getStatus().getStatusCode() == 200) {
                    String result = httpResponse.getResultAsString();
                    parseSaveFromServerJson(result,actionIfSuccessful);
                } else {
                    String msg = httpResponse.getResultAsString();
                    Gdx.app.error("Fetch Save Error",msg);
                    System.err.println("Fetch Failed: \n "+msg);
                    if (actionIsBadRequest != null) {
                        actionIsBadRequest.run();
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("Fetch Failed:"," \n "+t.getMessage()+"\n"+t.toString());
                System.err.println("Fetch Failed: \n "+t.getMessage()+"\n"+t.toString());
                t.printStackTrace();
                if (actionIfFailed != null) {
                    actionIfFailed.run();
                }
            }

            public void cancelled() {
                if (actionIfFailed != null) {
                    actionIfFailed.run();
                }
            }
        };
        ((AndroidNet) Gdx.net).sendHttpRequest(request, responseListener);
    }

    /**
     * Load the old save in local from memory
     */
    public void getPreviousSaveInLocalMemoryAsync(Consumer<OldSave> actionOnSuccessful) {
        // Loading runs on the executor; the consumer is passed to SaveLoader.
        mThreadExec.execute(new SaveLoader(actionOnSuccessful));
    }

    public boolean isLocalSaveExists() {
        // The cast requires the Android backend; this checks only the local file, not the server.
        return ((AndroidFiles) Gdx.files).local(localSaveFilePath).exists();
    }

    /**
     * Save current save in local memory
     * - the write runs on the background executor
     */
    public void saveCurrentSaveInLocalMemory(){
        // The snapshot is built and serialized on the calling thread, so the written text matches
        // the save at the time of the call; only the file write is deferred.
        OldSave oldSave = new OldSave(Save.getCurrentSave());

        Json json = new Json();
        json.setUsePrototypes(false);
        json.setQuoteLongValues(true);
        json.setOutputType(JsonWriter.OutputType.json);
        String saveStr = json.toJson(oldSave);

        mThreadExec.execute(new SaveDataWriter(saveStr));
    }

    public void updateServerUserLogout(final Action actionIfSuccessful, final Action actionIfFailed){
        // Default timeout of 120000 ms, that is, two minutes.
        updateServerUserLogout(actionIfSuccessful,actionIfFailed,120000);
    }

    /**
     * Upload new save to server asynchronously
     */
    public void uploadSaveAsync(final Action actionIfSuccessful,final Consumer<Boolean> actionIsBadRequest, final Action actionIfFailed,int timeout) {
        // Without an enabled provider, no request is made and the failure callback runs at once on
        // the caller's thread.
        if (!LoginState.isProviderEnabled()) {
            if (actionIfFailed != null)
                actionIfFailed.run();
            return;
        }
        // Captured before sending and passed to the handler, so the reply is matched with exactly
        // what was sent.
        final SaveDataModel saveModel = createDataModelForUpdateSaveRequest();
        Net.HttpRequest request = createHttpRequestForUpdateSave(saveModel);
        request.setTimeOut(timeout);
        Net.HttpResponseListener responseListener = new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Non-200 replies reach actionIsBadRequest with the server's flag; transport
                // errors and cancellation use actionIfFailed.
                handleUpdateSaveHttpResponse(httpResponse,saveModel,actionIfSuccessful,actionIsBadRequest);
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("Upload Failed: ","\n "+t.getMessage());
                System.err.println("Upload Failed: \n "+t.getMessage());
                t.printStackTrace();
                if (actionIfFailed != null) {
                    actionIfFailed.run();
                }
            }

            public void cancelled() {
                if (actionIfFailed != null) {
                    actionIfFailed.run();
                }
            }
        };
        ((AndroidNet) Gdx.net).sendHttpRequest(request, responseListener);

    }

    public void updateServerUserLogout(final Action onSuccess,final Action onFailed,int timeout) {
        // Same guard as uploadSaveAsync: no provider means an immediate onFailed and no request.
        if (!LoginState.isProviderEnabled()) {
            if (onFailed != null)
                onFailed.run();
            return;
        }
        // The body is the profile JSON, serialized with the same settings as the other requests.
        Net.HttpRequest request = createHttpRequestForUpdateServerUserLogout();
        request.setTimeOut(timeout);
        Net.HttpResponseListener responseListener = new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Only status 200 counts as success; on failure the reply body is read just for
                // logging.
                if (httpResponse.getStatus().getStatusCode() == 200) {
                    if (onSuccess != null)
                        onSuccess.run();
                } else {
                    String msg = httpResponse.getResultAsString();
                    Gdx.app.log("Logout user from server Failed:",msg);
                    if (onFailed != null) {
                        onFailed.run();
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // Transport errors and cancellation both end in onFailed, with no logging.
                if (onFailed != null) {
                    onFailed.run();
                }
            }

            public void cancelled() {
                if (onFailed != null) {
                    onFailed.run();
                }
            }
        };
        ((AndroidNet) Gdx.net).sendHttpRequest(request, responseListener);
    }
}
