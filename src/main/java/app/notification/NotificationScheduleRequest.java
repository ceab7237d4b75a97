/*
 * Builds the HTTP request that asks the notification server to schedule a notification for a
 * profile at a given time. It is handed to RetryingRequest as its request builder. Each build call
 * makes a new POST to server plus "/notification/schedule", carrying the three constructor values
 * as JSON.
 */
package app.notification;

import com.velnedex.notifications.Notification;
import com.velnedex.notifications.NotificationScheduleDataModel;
import com.velnedex.profile.Profile;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import app.ui.util.retry.RetryingRequest;

public final class NotificationScheduleRequest implements RetryingRequest.RequestBuilder {

    public final long scheduledTime;
    public final Profile profile;
    public final Notification notification;

    public NotificationScheduleRequest(Notification notification, Profile profile, long scheduledTime) {
        this.notification = notification;
        this.profile = profile;
        this.scheduledTime = scheduledTime;
    }

    /** The notification server's address, from the setting backend.url. */
    public static String server = System.getProperty("backend.url", "https://api.puzzle-backend.example");

    @Override
    public final Net.HttpRequest build() {
        Net.HttpRequest request = new Net.HttpRequest("POST");
        request.setUrl(server + "/notification/schedule");
        Json json = new Json();
        // The standard json output type quotes every name and string, unlike libGDX's default
        // minimal format, so any JSON parser on the server can read the body.
        json.setOutputType(JsonWriter.OutputType.json);
        request.setContent(json.toJson(new NotificationScheduleDataModel(
                notification, profile, scheduledTime)));
        request.setHeader("Content-Type", "application/json");
        return request;
    }
}
