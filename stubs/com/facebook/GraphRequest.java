// Stand-in for the Facebook SDK's GraphRequest, offline: executeAsync calls the callback at once
// with a null body and an error response. Test hooks: set GraphRequest.testMeResponse (JSONObject)
// or GraphRequest.testFriendsResponse (JSONArray) to answer "me"/"my friends" successfully.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GraphRequest {
    /** Test hook: when non-null, a "me" request succeeds with this body. */
    public static volatile JSONObject testMeResponse = null;
    /** Test hook: when non-null, a "my friends" request succeeds with this body. */
    public static volatile JSONArray testFriendsResponse = null;

    private final AccessToken token;
    private final GraphJSONObjectCallback objectCallback;
    private final GraphJSONArrayCallback arrayCallback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback objectCallback, GraphJSONArrayCallback arrayCallback) {
        this.token = token;
        this.objectCallback = objectCallback;
        this.arrayCallback = arrayCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        if (objectCallback != null) {
            JSONObject body = token == null ? null : testMeResponse;
            objectCallback.onCompleted(body, response(body != null));
        } else if (arrayCallback != null) {
            JSONArray body = token == null ? null : testFriendsResponse;
            arrayCallback.onCompleted(body, response(body != null));
        }
    }

    private static GraphResponse response(boolean ok) {
        return new GraphResponse(ok ? null : new FacebookException("graph request unavailable (offline stand-in)"));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
