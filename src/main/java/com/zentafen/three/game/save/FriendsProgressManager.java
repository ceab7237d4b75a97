/*
 * Fetches friends' level progress from the game server and keeps the latest result in memory. It
 * also mirrors both the friends list and the raw progress JSON in local files, which the failure
 * path reads back. fetchFriendsProgress records the friend list and sends a one-shot request, and
 * refetchFriendsProgress reuses that list through a RetryingRequest. Both paths parse with
 * FriendsProgressDataModel and move fetchFriendsProgressStatus through its states, which
 * isFetchEnd reads so no refetch starts while one is running.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import app.game.core.GameApp;
import app.ui.util.retry.RetryTask;
import app.ui.util.retry.RetryingRequest;
import app.social.LoginState;
import app.social.TextureKey;
import app.config.FeatureGate;
import com.badlogic.gdx.Gdx;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FriendsProgressManager {
    private static FriendsProgressManager s_Instance = null;
    public static synchronized FriendsProgressManager getInstance(){
        if(s_Instance == null){s_Instance = new FriendsProgressManager();}
        return s_Instance;
    }

    /**
     * SENT_REQUEST and READING_FROM_MEMORY mark work in progress; every other value counts as
     * finished for isFetchEnd.
     */
    public class FetchFriendsProgressStatus{
        public static final int IDLE = 0;
        public static final int SENT_REQUEST = 1;
        public static final int READING_FROM_MEMORY = 2;
        public static final int FETCH_SUCCEED = 3;
        public static final int MEMORY_FETCH_SUCCEED = 4;
        public static final int FETCH_FAILED = 5;
    }

    /**
     * These are written from network callbacks, which libGDX runs off the render thread, hence
     * volatile.
     */
    private volatile int fetchFriendsProgressStatus = FetchFriendsProgressStatus.IDLE;
    private volatile FriendsProgressDataModel friendsProgressDataModel = null;
    private RetryingRequest lastFetchHttpRequestManager = null;
    private static final int NUM_OF_LEVEL_TO_FETCH = 6;
    /**
     * A refetch starts once fewer than this many recorded levels lie ahead of the player; see
     * updateAfterLevelComplete.
     */
    private static final int MAX_DELTA_NUM_OF_LEVELS_BEFORE_REFETCH = 3;
    /**
     * Maps friend id (TextureKey file name) to friend; it is null until fetchFriendsProgress or
     * getFriendsCollectionFromMemory sets it, and clear resets it to null.
     */
    private Map<String,TextureKey> friendsMap = null;
    private static final String FRIENDS_LIST_FILE_PATH = "FRIENDS_LIST_FILE_PATH.data";
    private static final String FRIENDS_PROGRESS_JSON_FILE_PATH = "FriendsProgressManager_friendsProgressDataModel.data";

    private FriendsProgressManager(){
    }

    private Map<String, TextureKey> createFriendsMap(List<TextureKey> friendsList){
        Map<String, TextureKey> rv = new HashMap<String,TextureKey>();
        for (TextureKey friend : friendsList) {
            rv.put(friend.getFileName(), friend);
        }
        return rv;
    }
    private FriendsProgressQueryDataModel createFriendsProgressQueryDataModel(Collection<TextureKey> friendsCollection){

        int currentLevel = GameApp.getCurrentPlayer().getCurrentLevel();
        // The query covers currentLevel inclusive to currentLevel + NUM_OF_LEVEL_TO_FETCH
        // exclusive: at level 20, levels 20 to 25.
        FriendsProgressQueryDataModel friendsProgressQueryDataModel =
                new FriendsProgressQueryDataModel(friendsCollection, currentLevel, currentLevel + NUM_OF_LEVEL_TO_FETCH);
        return friendsProgressQueryDataModel;
    }
    private Net.HttpRequest createFetchFriendsProgressHttpRequest(Collection<TextureKey> friendsCollection) {
        FriendsProgressQueryDataModel friendsProgressQueryDataModel = createFriendsProgressQueryDataModel(friendsCollection);
        // Because SENT_REQUEST is set here, every built request marks a fetch as running,
        // including those built by the refetch supplier.
        fetchFriendsProgressStatus = FetchFriendsProgressStatus.SENT_REQUEST;
        Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
        Json jsonWriter = new Json();
        jsonWriter.setUsePrototypes(false);
        jsonWriter.setQuoteLongValues(true);
        jsonWriter.setOutputType(JsonWriter.OutputType.json);
        // The query is sent as URL-encoded UTF-8 JSON in the data parameter of a GET; long values
        // are written quoted, and with prototypes off, fields holding default values are written
        // too.
        httpRequest.setUrl(SaveManager.server + "/rush/friends/Progress?data=" + java.net.URLEncoder.encode(jsonWriter.toJson(friendsProgressQueryDataModel), java.nio.charset.StandardCharsets.UTF_8));
        System.out.println(httpRequest.getUrl());
        httpRequest.setHeader("Content-Type","application/json");
        return httpRequest;
    }

    private void deleteFriendsMapFromMemory(){
        AndroidFiles game = (AndroidFiles)Gdx.files;
        FileHandle file = game.local(FRIENDS_LIST_FILE_PATH);
        // There is nothing to delete when the file was never written; a delete error is printed
        // and ignored.
        if(!file.exists()){return;}
        try {
            file.delete();

        }
        catch (GdxRuntimeException ex){
            ex.printStackTrace();
        }
    }
    private void deleteFriendsProgressFromMemory(){
        AndroidFiles game = (AndroidFiles)Gdx.files;
        FileHandle file = game.local(FRIENDS_PROGRESS_JSON_FILE_PATH);
        if(!file.exists()){return;}
        try {
            file.delete();

        }
        catch (GdxRuntimeException ex){
            ex.printStackTrace();
        }
    }

    private void saveFriendsMapToMemory(){
        Json jsonWriter = new Json();
        jsonWriter.setUsePrototypes(false);
        jsonWriter.setQuoteLongValues(true);
        jsonWriter.setOutputType(JsonWriter.OutputType.json);
        String friendsMapJson = jsonWriter.toJson(friendsMap);
        AndroidFiles game = (AndroidFiles)Gdx.files;
        FileHandle file = game.local(FRIENDS_LIST_FILE_PATH);
        try{
            file.writeString(friendsMapJson, false);
        }
        catch (GdxRuntimeException ex){
            ex.printStackTrace();
        }
    }

    public int handleFetchResponse(Net.HttpResponse httpResponse){
        // Serves as the refetch handler. A non-200 status only marks FETCH_FAILED, without the
        // fallback to the cached file that the one-shot listener uses, and the status code is
        // returned to the caller.
        if(httpResponse.getStatus().getStatusCode() != 200){//on error from server
            fetchFriendsProgressStatus = FetchFriendsProgressStatus.FETCH_FAILED;
        }
        else {
            String json = httpResponse.getResultAsString();
            // The JSON is parsed before it is cached, so a response that fails to parse never
            // overwrites the stored copy.
            friendsProgressDataModel = FriendsProgressDataModel.getFriendsProgressDataModelFromServerJson(json);
            writeFriendsProgressJsonToMemory(json);
            fetchFriendsProgressStatus = FetchFriendsProgressStatus.FETCH_SUCCEED;
        }

        return httpResponse.getStatus().getStatusCode();
    }

    public void cancelLastFetch(){
        if(lastFetchHttpRequestManager != null){
            // Only the refetch path stores its request here, so the request sent by
            // fetchFriendsProgress is not flagged by this.
            lastFetchHttpRequestManager.cancelled = true;
            lastFetchHttpRequestManager = null;
        }
        // Status returns to IDLE even with nothing pending, which makes isFetchEnd true.
        fetchFriendsProgressStatus = FetchFriendsProgressStatus.IDLE;

    }

    public void clear() {
        // Drops the in-memory state only; the cached files stay for a later read.
        cancelLastFetch();
        friendsProgressDataModel = null;
        friendsMap = null;
    }

    public void clearAndCleanMemoryFiles(){
        clear();
        deleteFriendsProgressFromMemory();
        deleteFriendsMapFromMemory();
    }

    public void fetchFriendsProgress(List<TextureKey> friendsList, boolean isFirstLogin, int timeout) {
        // The friend list is stored before the request so that later refetches and getFriend use
        // this list.
        friendsMap = createFriendsMap(friendsList);
        saveFriendsMapToMemory();

        Net.HttpRequest httpRequest = createFetchFriendsProgressHttpRequest(friendsMap.values());
        httpRequest.setTimeOut(timeout);

        Net httpRequestManager = Gdx.net;
        Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener(){

            @Override
            public void failed(Throwable t) {
                // Status becomes FETCH_FAILED first; tryReadFriendsProgressFromMemory then moves
                // it to READING_FROM_MEMORY and on to MEMORY_FETCH_SUCCEED or back to
                // FETCH_FAILED.
                fetchFriendsProgressStatus = FetchFriendsProgressStatus.FETCH_FAILED;
                if(!isFirstLogin) {// on first login a failed fetch does not fall back to the saved progress
                    tryReadFriendsProgressFromMemory();
                }
            }
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse){
                if(httpResponse.getStatus().getStatusCode() != 200){//on error from server
                    // Server errors and cancellation both go through failed, so they also fall
                    // back to the cached file unless this is the first login.
                    this.failed(null);
                }
                else {
                    String json = httpResponse.getResultAsString();
                    FriendsProgressManager.getInstance().friendsProgressDataModel = FriendsProgressDataModel.getFriendsProgressDataModelFromServerJson(json);
                    writeFriendsProgressJsonToMemory(json);
                    fetchFriendsProgressStatus = FetchFriendsProgressStatus.FETCH_SUCCEED;
                }
            }

            @Override
            public void cancelled() {
                this.failed(null);
            }
        };
        ((AndroidNet) httpRequestManager).sendHttpRequest(httpRequest, httpResponseListener);
    }

    public TextureKey getFriend(String id) {
        // Requires friendsMap to be set; it is null before any fetch or memory read and after
        // clear.
        return friendsMap.get(id);
    }

    public Collection<TextureKey> getFriendsCollection(){
        return friendsMap.values();
    }
    public Collection<TextureKey> getFriendsCollectionFromMemory(){
        AndroidFiles game = (AndroidFiles)Gdx.files;
        FileHandle file = game.local(FRIENDS_LIST_FILE_PATH);
        try{
            if(file.exists()){
                String friendsMapJson = file.readString();
                Json json = new Json(JsonWriter.OutputType.json);
                // The map read from the file replaces friendsMap, so later getFriend and refetch
                // calls use it.
                friendsMap = json.fromJson(HashMap.class, friendsMapJson);
                Collection<TextureKey> rv = friendsMap.values();
                return rv;
            }
        }
        catch (GdxRuntimeException ex){
            ex.printStackTrace();
        }
        friendsMap = new HashMap<String,TextureKey>();//empty map when nothing could be read
        return friendsMap.values();
    }

    public synchronized FriendsProgressDataModel getFriendsProgressDataModel(){
        // Created lazily so callers never get null; an empty model has no records and a start
        // level of 0.
        if(friendsProgressDataModel == null){
            friendsProgressDataModel = new FriendsProgressDataModel();
        }
        return friendsProgressDataModel;
    }

    public boolean isFetchEnd(){
        return  fetchFriendsProgressStatus ==  FetchFriendsProgressStatus.FETCH_SUCCEED ||
                fetchFriendsProgressStatus ==  FetchFriendsProgressStatus.MEMORY_FETCH_SUCCEED ||
                fetchFriendsProgressStatus ==  FetchFriendsProgressStatus.FETCH_FAILED ||
                fetchFriendsProgressStatus ==  FetchFriendsProgressStatus.IDLE;
    }
    public void refetchFriendsProgress() {
        // The supplier builds the request from friendsMap, so friendsMap must be set before the
        // task runs, and each build sets SENT_REQUEST.
        RetryingRequest retryingRequest = new RetryingRequest(() -> {return createFetchFriendsProgressHttpRequest(friendsMap.values());},
                this::handleFetchResponse);
        lastFetchHttpRequestManager = retryingRequest;
        RetryingRequest.scheduler.schedule(new RetryTask(retryingRequest),0, TimeUnit.MILLISECONDS);
    }

    private void writeFriendsProgressJsonToMemory(String friendsProgressJson) {
        AndroidFiles game = (AndroidFiles)Gdx.files;
        FileHandle file = game.local(FRIENDS_PROGRESS_JSON_FILE_PATH);
        try {
            file.writeString(friendsProgressJson, false);
        }
        catch (GdxRuntimeException ex){
            ex.printStackTrace();
        }
    }

    public boolean tryReadFriendsProgressFromMemory(){
            // isFetchEnd is false while this runs. It ends in MEMORY_FETCH_SUCCEED with a new
            // model, or in FETCH_FAILED with the model cleared, or with the model left unchanged
            // when no file exists.
            fetchFriendsProgressStatus = FetchFriendsProgressStatus.READING_FROM_MEMORY;
            AndroidFiles game = (AndroidFiles)Gdx.files;
            FileHandle file = game.local(FRIENDS_PROGRESS_JSON_FILE_PATH);
            if(!file.exists()){
                fetchFriendsProgressStatus = FetchFriendsProgressStatus.FETCH_FAILED;
                return false;
            }
            try{
               String json = file.readString();
               friendsProgressDataModel = FriendsProgressDataModel.getFriendsProgressDataModelFromServerJson(json);
               fetchFriendsProgressStatus = FetchFriendsProgressStatus.MEMORY_FETCH_SUCCEED;
               return true;
        }
        catch (GdxRuntimeException ex){
            friendsProgressDataModel = null;
            fetchFriendsProgressStatus = FetchFriendsProgressStatus.FETCH_FAILED;
            return false;
        }
    }

    /**
     * if the friendsProgressDataModel doesn't hold information for records of levels
     * beyond MAX_DELTA_NUM_OF_LEVELS_BEFORE_REFETCH then refetch
     */
    public void updateAfterLevelComplete() {
        // Skipped when offline, when the feature gate is off, or while a fetch or memory read is
        // in progress.
        if(!LoginState.isConnected()){ return;}
        if (FeatureGate.current == null) {
            FeatureGate.current = FeatureGate.DEFAULT;
        }
        if (!FeatureGate.current.check()) {
            return;
        }
        if (!isFetchEnd()) {
            return;
        }

        int currentCumulativeLevel = GameApp.instance.getPlayerProfile().getCurrentLevel();
        // Calling the getter first guarantees friendsProgressDataModel is non-null on the next
        // line.
        int startFromLevel = getFriendsProgressDataModel().getRecordsStartFromLevel();
        // Holds the last level that has records: with start 20 and 6 level arrays it is 25.
        int numOfLevelsInRecords = friendsProgressDataModel.getNumOfLevelsInRecords() + startFromLevel - 1;
        int delta = numOfLevelsInRecords - currentCumulativeLevel;
        // At current level 23 the delta is 2, below 3, so a refetch starts; at level 22 it is 3
        // and nothing happens. An empty model gives a last level of -1, so any positive level
        // refetches.
        if(delta < MAX_DELTA_NUM_OF_LEVELS_BEFORE_REFETCH) {//fewer levels of records left ahead than the allowed delta
            refetchFriendsProgress();
        }
    }
}
