/*
 * Wraps the Facebook SDK for the game: logging in and out, resuming a saved session, and fetching
 * the player's profile and friends with Graph requests. Results arrive asynchronously. Profile
 * outcomes go out to every registered FacebookListener through the static notify helpers, which
 * FacebookLoginCallback and AccessTokenListener also call. The shared state is the current user,
 * set by fetchProfile and cleared on logout, plus the static permission list used by logIn. The
 * activity and callbackManager fields must be set before logIn is used, as LoginSession does.
 */
package app.social;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

import screen.loading.LoadingScreenListener;
import app.social.facebook.FacebookBridge.FacebookApi;
import app.social.facebook.FacebookBridge.FacebookListener;
import app.social.facebook.FacebookUser;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager implements FacebookApi {

    /**
     * This static field is mutable: FacebookLoginCallback swaps it to BASIC_PERMISSIONS after a
     * login error, and the swap affects every later logIn.
     */
    public static List<String> PUBLIC_PERMISSIONS = Arrays.asList("public_profile", "user_friends");
    public static List<String> BASIC_PERMISSIONS = Arrays.asList("public_profile");

    public FacebookUser user;
    public Activity activity;
    public CallbackManager callbackManager;
    /**
     * Listeners are called in the order they were added. The list is only added to, never trimmed.
     */
    public List<FacebookListener> listeners = new LinkedList<FacebookListener>();

    /**
     * These helpers are static and take the manager as a parameter, so the callback and tracker
     * classes can send notifications without going through an instance method.
     */
    public static void notifyLoginSuccess(FacebookManager owner) {
        for (FacebookListener listener : owner.listeners) {
            listener.onLoginSuccess(owner.user);
        }
    }

    public static void notifyLoginFailed(FacebookManager owner) {
        for (FacebookListener listener : owner.listeners) {
            listener.onLoginFailed();
        }
    }

    public static void notifyFriendsFailed(FacebookManager owner) {
        for (FacebookListener listener : owner.listeners) {
            listener.onFriendsFailed();
        }
    }

    @Override
    public void logOut2() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void addListener(FacebookListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean resumeSession() {
        // true means only that a saved token was found and a profile fetch has started; the
        // fetch's own result comes later through the listeners.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            fetchProfile(token);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void fetchFriends(final LoginState.FriendsCallback listener) {
        GraphRequest request = GraphRequest.newMyFriendsRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                        // On a Graph error or any bad entry, failure goes to the registered
                        // listeners through notifyFriendsFailed, and the screen is not called.
                        if (response.getError() == null) {
                            LinkedList<FacebookUser> friends = new LinkedList<FacebookUser>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    FacebookUser friend = new FacebookUser();
                                    friend.facebookId = jsonObject.getString("id");
                                    // The full "name" field is stored as firstName.
                                    friend.firstName = jsonObject.getString("name");
                                    friends.add(friend);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    notifyFriendsFailed(FacebookManager.this);
                                    return;
                                }
                            }
                            ((LoadingScreenListener) listener).screen.onFriendsListReady(friends);
                        } else {
                            notifyFriendsFailed(FacebookManager.this);
                        }
                    }
                }
        );
        request.executeAsync();
    }

    @Override
    public void logIn() {
        // The result is delivered through the callbackManager to the FacebookLoginCallback that
        // LoginSession registered.
        LoginManager.getInstance().logInWithReadPermissions(activity, PUBLIC_PERMISSIONS);
    }

    public final void fetchProfile(AccessToken token) {
        // Fetches the logged-in user's first name and id; success replaces user and notifies
        // onLoginSuccess.
        GraphRequest request = GraphRequest.newMeRequest(
                token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        if (response.getError() == null) {
                            // A null object without an error notifies no listener at all.
                            if (jsonObject != null) {
                                try {
                                    // user is replaced before parsing, so a JSONException leaves a
                                    // partly filled user in place even though failure is reported.
                                    user = new FacebookUser();
                                    user.firstName = jsonObject.getString("first_name");
                                    user.facebookId = jsonObject.getString("id");
                                    notifyLoginSuccess(FacebookManager.this);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    notifyLoginFailed(FacebookManager.this);
                                }
                            }
                        } else {
                            notifyLoginFailed(FacebookManager.this);
                        }
                    }
                }
        );
        Bundle parameters = new Bundle();
        // Asking only for these two fields keeps the response to the keys read above.
        parameters.putString("fields", "first_name,id");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
