package app.notification;

import com.velnedex.notifications.Notification;
import com.velnedex.notifications.NotificationScheduleDataModel;
import com.velnedex.profile.Profile;

import d.b.a.j;
import d.b.a.v.n;
import d.b.a.v.q;

import app.ui.util.retry.RetryingRequest;

/**
 * Each call to build makes a fresh request from the same final fields, so every attempt by the
 * retrying caller sends an identical body.
 */
public final class NotificationScheduleRequest implements RetryingRequest.RequestBuilder {

    public final long scheduledTime;
    public final Profile profile;
    public final Notification notification;

    public NotificationScheduleRequest(Notification notification, Profile profile, long scheduledTime) {
        this.notification = notification;
        this.profile = profile;
        this.scheduledTime = scheduledTime;
    }

    @Override
    public final j.a build() {
        j.a request = new j.a("POST");
        request.b = "https://api.puzzle-backend.example/notification/schedule";
        n json = new n();
        json.d_4 = q.b.json;
        // The body carries the notification, the profile and the scheduled time in one model.
        request.e = json.i(new NotificationScheduleDataModel(
                notification, profile, scheduledTime));
        request.c.put("Content-Type", "application/json");
        return request;
    }
}
