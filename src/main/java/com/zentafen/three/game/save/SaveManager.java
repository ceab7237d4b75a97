package com.zentafen.three.game.save;

import com.zentafen.three.game.LevelDataRecorder;
import com.velnedex.profile.Profile;

import app.engine.core.Game;
import d.b.a.j;
import d.b.a.o.a.i;
import d.b.a.t.b;
import d.b.a.v.h0;
import d.b.a.v.n;
import d.b.a.v.o;
import d.b.a.v.p;
import d.b.a.v.q;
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

/**
 * Single shared instance. Local file work goes to one background thread, so delete, load and write
 * tasks run in the order they were submitted.
 */
public class SaveManager {

    private static final String localSaveFilePath = "saveManager_localSave.json";
    private static final String localSavedRecordsFilePath = "saveManager_localSavedRecords.data";
    private static SaveManager s_Instance = null;
    private static final String saveManagerPrePath = "saveManager_";
    private LevelDataRecorder levelDataRecorder = new LevelDataRecorder(localSavedRecordsFilePath);
    /**
     * Exactly one thread. With more, a delete and a write on the local save could overlap or run
     * out of order.
     */
    private ExecutorService mThreadExec = Executors.newSingleThreadExecutor();
    private SaveManager() {
    }

    /**
     * create save data model for update request
     * @return SaveDataModel
     */
    private SaveDataModel createDataModelForUpdateSaveRequest() {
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
    private j.a createHttpRequestForFetchSave() {
        j.a httpRequest = new j.a("GET");
        Profile profile = LoginState.getProfile();
        n json = new n();
        json.c_4 = false;
        json.e = true;
        json.d_4 = q.b.json;
        String profileStr = json.i(profile);
        httpRequest.b = "https://server.example/rush/save?profile=" + profileStr;
        httpRequest.c.put("Content-Type", "application/json");
        return httpRequest;
    }

    /**
     * create the http request to update current save to server
     * @param saveModel
     * @return Net.HttpRequest
     */
    private j.a createHttpRequestForUpdateSave(SaveDataModel saveModel) {
        j.a httpRequest = new j.a("POST");
        httpRequest.b = "https://server.example/rush/save";
        n json = new n();
        json.c_4 = false;
        json.e = true;
        json.d_4 = q.b.json;
        String saveModelStr = json.i(saveModel);
        httpRequest.e = saveModelStr;
        httpRequest.c.put("Content-Type", "application/json");
        return httpRequest;
    }

    /**
     * create HTTP request mark the user as logged out in server
     * @return Net.HttpRequest
     */
    private j.a createHttpRequestForUpdateServerUserLogout() {
        Profile profile = LoginState.getProfile();
        j.a httpRequest = new j.a("POST");
        httpRequest.b = "https://server.example/rush/logout";
        n json = new n();
        json.c_4 = false;
        json.e = true;
        json.d_4 = q.b.json;
        String profileStr = json.i(profile);
        httpRequest.e = profileStr;
        httpRequest.c.put("Content-Type", "application/json");
        return httpRequest;
    }

    public static SaveManager getInstance() {
        if (s_Instance == null)
            s_Instance = new SaveManager();
        return s_Instance;
    }
    /**
     * handle the HTTP response for the update save request
     * @param httpResponse
     */
    private void handleUpdateSaveHttpResponse(j.b httpResponse, final SaveDataModel saveModel,Action actionIfSuccessful,Consumer<Boolean> actionIfFailed) {
        // Only status 200 counts as success. Any other code, including other 2xx codes, takes the
        // failure path.
        if (((b.b_2) httpResponse).b.a == 200) {
            String result = httpResponse.a();
            o reader = new o();
            p saveIdValue = reader.e(result);
            String saveId = saveIdValue.z("saveId");
            // The server id is taken only on the first successful upload and is stored in prefs,
            // so later uploads target the same save.
            if (saveModel.save.getId() == null) {
                saveModel.save.setId(saveId);
                saveModel.save.writeSaveIdToPrefs();
            }
            // uploaded records are cleared, recording restarts from the current level
            if (levelDataRecorder.getRecordsCount() > 0)
                levelDataRecorder.resetStartingLevel(saveModel.save.getCurrentCumulativeLevel());
            if (actionIfSuccessful != null) {
                actionIfSuccessful.run();
            }
        } else {
            String msg = httpResponse.a();
            Game.AppInfo.g("Upload Failed:"," \n "+msg);
            System.err.println("Upload Failed: \n "+msg);
            // The error body is read for errorMessage and isOldSaveIsBetter. The flag is handed to
            // the failure callback.
            o reader = new o();
            p j = reader.e(msg);
            Game.AppInfo.b("Upload Save Error",j.z("errorMessage"));
            if (actionIfFailed != null) {
                actionIfFailed.accept(j.r("isOldSaveIsBetter"));
            }
        }
    }

    /**
     * parse the save from the server JSON and pass it with the elapsed time to the callback
     * @param json
     */
    private void parseSaveFromServerJson(String json,BiConsumer<Save,Long> callback) {
        o jsonReader = new o();
        p response = jsonReader.e(json);
        p saveJson = response.q("save").f.i;
        // parse the save object
        Save save = new Save();
        save.setId(saveJson.z("_id"));
        save.setCurrentCumulativeLevel(saveJson.w("currentCumulativeLevel"));
        p saveMapJson = saveJson.q("saveMap").f.i;

        // turn the save map back into a JSON string
        String saveMapStr;
        if (saveMapJson.K()) {
            saveMapStr = saveMapJson.o();
        } else {
            h0 buffer = new h0(512);
            saveMapJson.L(saveMapJson, buffer, q.b.json);
            saveMapStr = buffer.toString();
        }
        n json2 = new n();
        HashMap<String, SaveDataValue> rawDataMap = json2.e(HashMap.class, saveMapStr);
        save.setSaveMap(rawDataMap);

        p timePastJson = response.q("timePastMs");
        // timePastMs is required. When it is absent, parsing stops with an exception and the
        // callback is never called, rather than assuming zero elapsed time.
        if (timePastJson == null) {
            throw new IllegalArgumentException("Named value not found: timePastMs");
        }
        long timePastMs = timePastJson.l();

        // The callback receives a fully built save. With a null callback the response is still
        // parsed and then dropped.
        if (callback != null) {
            callback.accept(save, timePastMs);
        }
    }

    public void addLevelProgress(int levelCumulative, int starsCollected) {
        // Each call records exactly one level result.
        LevelDataRecorder.LevelRecord[] record = new LevelDataRecorder.LevelRecord[]{
                new LevelDataRecorder.LevelRecord(levelCumulative, starsCollected)};
        levelDataRecorder.addRecords(record);
    }

    public void cleanAndSetStartingLevel(int startingLevel) {
        levelDataRecorder.resetStartingLevel(startingLevel);
    }

    public void deleteSaveInLocalMemory() {
        // Queued behind any pending load or write on the same thread.
        mThreadExec.execute(SaveDeleter.instance);
    }

    /**
     * Load save data from server asynchronously
     */
    public void fetchSaveAsync(final BiConsumer<Save,Long> actionIfSuccessful, final Action actionIsBadRequest, final Action actionIfFailed,int timeout) {
        j.a request = createHttpRequestForFetchSave();
        request.d = timeout;
        j.c_2 responseListener = new j.c_2() {
            @Override
            public void handleHttpResponse(j.b httpResponse) {
                // A non-200 reply goes to actionIsBadRequest. Transport failure and cancellation
                // both go to actionIfFailed, so the caller cannot tell those two apart.
                if (((b.b_2) httpResponse).b.a == 200) {
                    String result = httpResponse.a();
                    parseSaveFromServerJson(result,actionIfSuccessful);
                } else {
                    String msg = httpResponse.a();
                    Game.AppInfo.g("Fetch Save Error",msg);
                    System.err.println("Fetch Failed: \n "+msg);
                    if (actionIsBadRequest != null) {
                        actionIsBadRequest.run();
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Game.AppInfo.g("Fetch Failed:"," \n "+t.getMessage()+"\n"+t.toString());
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
        ((d.b.a.o.a.o) Game.net).b(request, responseListener);
    }

    /**
     * Load the old save in local from memory
     */
    public void getPreviousSaveInLocalMemoryAsync(Consumer<OldSave> actionOnSuccessful) {
        mThreadExec.execute(new SaveLoader(actionOnSuccessful));
    }

    public boolean isLocalSaveExists() {
        return ((i) Game.files).c(localSaveFilePath).c();
    }

    /**
     * Save current save in local memory
     * - the write runs on the background executor
     */
    public void saveCurrentSaveInLocalMemory(){
        // The save is serialized here on the calling thread, so the written text reflects the save
        // at call time. Only the file write is deferred.
        OldSave oldSave = new OldSave(Save.getCurrentSave());

        n json = new n();
        json.c_4 = false;
        json.e = true;
        json.d_4 = q.b.json;
        String saveStr = json.i(oldSave);

        mThreadExec.execute(new SaveDataWriter(saveStr));
    }

    public void updateServerUserLogout(final Action actionIfSuccessful, final Action actionIfFailed){
        // Uses a timeout of 120000 for callers that give none. The provider check happens in the
        // overload.
        updateServerUserLogout(actionIfSuccessful,actionIfFailed,120000);
    }

    /**
     * Upload new save to server asynchronously
     */
    public void uploadSaveAsync(final Action actionIfSuccessful,final Consumer<Boolean> actionIsBadRequest, final Action actionIfFailed,int timeout) {
        // Without an enabled provider nothing is sent, and the failure callback runs on the
        // calling thread before this method returns.
        if (!LoginState.isProviderEnabled()) {
            if (actionIfFailed != null)
                actionIfFailed.run();
            return;
        }
        // Built once and shared with the response handler, which writes the returned id into this
        // same save object.
        final SaveDataModel saveModel = createDataModelForUpdateSaveRequest();
        j.a request = createHttpRequestForUpdateSave(saveModel);
        request.d = timeout;
        j.c_2 responseListener = new j.c_2() {
            @Override
            public void handleHttpResponse(j.b httpResponse) {
                handleUpdateSaveHttpResponse(httpResponse,saveModel,actionIfSuccessful,actionIsBadRequest);
            }

            @Override
            public void failed(Throwable t) {
                Game.AppInfo.g("Upload Failed: ","\n "+t.getMessage());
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
        ((d.b.a.o.a.o) Game.net).b(request, responseListener);

    }

    public void updateServerUserLogout(final Action onSuccess,final Action onFailed,int timeout) {
        // Same rule as uploads: with no enabled provider, no request is sent and onFailed runs at
        // once.
        if (!LoginState.isProviderEnabled()) {
            if (onFailed != null)
                onFailed.run();
            return;
        }
        j.a request = createHttpRequestForUpdateServerUserLogout();
        request.d = timeout;
        j.c_2 responseListener = new j.c_2() {
            @Override
            public void handleHttpResponse(j.b httpResponse) {
                // Only status 200 counts as success. Otherwise the error body is logged before
                // onFailed runs.
                if (((b.b_2) httpResponse).b.a == 200) {
                    if (onSuccess != null)
                        onSuccess.run();
                } else {
                    String msg = httpResponse.a();
                    Game.AppInfo.b("Logout user from server Failed:",msg);
                    if (onFailed != null) {
                        onFailed.run();
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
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
        ((d.b.a.o.a.o) Game.net).b(request, responseListener);
    }
}
