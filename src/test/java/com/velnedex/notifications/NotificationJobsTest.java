/*
 * Drives the notification code through the entry points Android uses, under Robolectric. These are
 * a JobService's onStartJob with JobParameters built by reflection, a worker's doWork, a retrying
 * schedule request sent to a local HTTP server, and the Firebase messaging callbacks for incoming
 * messages and new tokens. Posted notifications are read back from the shadow NotificationManager
 * and checked by count and content. Tests that need a running game start it first through GameRun
 * or Platform, and the HTTP test restores the static server address it overrides.
 */
package com.velnedex.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.os.PersistableBundle;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.velnedex.profile.Profile;

import app.notification.NotificationConstants;
import app.notification.NotificationScheduleRequest;
import app.notification.StatusCodeExtractor;
import app.ui.util.retry.RetryTask;
import app.ui.util.retry.RetryingRequest;
import support.GameRun;
import support.Platform;

/** Local notifications and push messages, each started the way Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of the notification service records each posted notification, so
     * counts, titles and texts can be asserted without a device.
     */
    final ShadowNotificationManager notifications =
            Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /** The job the system hands to onStartJob, carrying the notification's title and body. */
    static JobParameters job(String title, String body) throws Exception {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("title", title);
        extras.putString("body", body);
        // JobParameters has no public constructor, so the declared constructors are searched by
        // reflection, and the first one that takes a PersistableBundle is used.
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (!List.of(types).contains(PersistableBundle.class)) continue;
            // The bundle goes into its slot, int parameters get 7 and booleans false; every other
            // reference parameter stays null.
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == PersistableBundle.class) args[i] = extras;
                else if (types[i] == int.class) args[i] = 7;
                else if (types[i] == boolean.class) args[i] = false;
            }
            c.setAccessible(true);
            return (JobParameters) c.newInstance(args);
        }
        // Reached only when no declared constructor takes a PersistableBundle, so the test fails
        // with a clear cause instead of a null job.
        throw new AssertionError("no JobParameters constructor");
    }

    @Test
    public void jobServicePostsTheDailyBonusNotificationAndFinishesTheJob() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // A true result from onStartJob means the work goes on after the call returns, so the
        // notification and the job's completion are awaited rather than checked at once.
        assertTrue(service.onStartJob(job("Daily bonus", "Your daily bonus is waiting")));
        Platform.await(() -> notifications.size() == 1, "notification posted");
        android.app.Notification n = notifications.getNotification(0);
        assertEquals("Daily bonus", Shadows.shadowOf(n).getContentTitle().toString());
        assertEquals("Your daily bonus is waiting", Shadows.shadowOf(n).getContentText().toString());
        // The shadow records the service's jobFinished call; a job that is never finished makes
        // this wait fail.
        Platform.await(() -> Shadows.shadowOf(service).getIsJobFinished(), "job finished");
    }

    @Test
    public void workerPostsOneNotification() {
        // doWork runs directly on the test thread, so the single notification must already be
        // posted when it returns.
        ListenableWorker.Result result = new NotificationWorker(context, new WorkerParameters()).doWork();
        assertTrue(result instanceof ListenableWorker.Result.Success);
        assertEquals(1, notifications.size());
    }

    @Test
    public void dailyGiftPushRequestReachesTheBackend() throws Exception {
        GameRun.launch();
        List<String[]> got = new ArrayList<>();
        // The server records each request as an array read here as method, path and body. The list
        // is synchronized because requests are handled on the server's own thread while the test
        // thread polls it.
        HttpServer server = Platform.http(r -> { synchronized (got) { got.add(r); } return "{}"; });
        // NotificationScheduleRequest.server is static and shared by every test in the JVM, so it
        // is saved here and restored in finally.
        String before = NotificationScheduleRequest.server;
        try {
            NotificationScheduleRequest.server = Platform.url(server);
            Notification gift = new Notification();
            gift.id = NotificationConstants.DAILY_GIFT;
            gift.title = "Daily gift";
            Profile profile = new Profile();
            profile.setFcmToken("fcm-1");
            // As DailyGiftTask sends it: a retrying request on the shared scheduler.
            RetryingRequest request = new RetryingRequest(new NotificationScheduleRequest(gift, profile, 82_800_000L),
                    StatusCodeExtractor.instance);
            // A delay of 0 makes the first attempt run at once on the shared scheduler, the same
            // path DailyGiftTask uses.
            RetryingRequest.scheduler.schedule(new RetryTask(request), 0L, TimeUnit.MILLISECONDS);
            Platform.await(() -> { synchronized (got) { return got.size() == 1; } }, "request received");
            // Set once the single request has arrived, so the retry task treats the request as
            // cancelled before the server stops.
            request.cancelled = true;
            String[] r = got.get(0);
            assertEquals("POST /notification/schedule", r[0] + " " + r[1]);
            // The body must carry the profile's token, the number given to the request, and the
            // dailyBonus key. The body itself is the failure message.
            assertTrue(r[2], r[2].contains("\"fcm-1\"") && r[2].contains("82800000")
                    && r[2].contains("dailyBonus"));
        } finally {
            NotificationScheduleRequest.server = before;
            server.stop(0);
        }
    }

    @Test
    public void dailyBonusPushPostsANotificationOtherMessagesDoNot() {
        GameRun.launch();
        VelnedexFirebaseMessagingService service =
                Robolectric.buildService(VelnedexFirebaseMessagingService.class).create().get();
        // A data message without a dailyBonus key posts nothing. Only the dailyBonus message posts
        // one, titled "daily bonus".
        service.onMessageReceived(new RemoteMessage("sender", Map.of("promo", "1")));
        assertEquals(0, notifications.size());
        service.onMessageReceived(new RemoteMessage("sender", Map.of("dailyBonus", "1")));
        assertEquals(1, notifications.size());
        assertEquals("daily bonus", Shadows.shadowOf(notifications.getNotification(0)).getContentTitle().toString());
    }

    /** A new token reaches the profile, from a service running when the game starts and from one the system creates later. */
    @Test
    public void newTokenReachesTheLoginSessionsProfile() {
        VelnedexFirebaseMessagingService service =
                Robolectric.buildService(VelnedexFirebaseMessagingService.class).create().get();
        // The service exists before the game starts, so this checks registration with an already
        // running service.
        Platform.start(); // the launcher's LoginSession registers with the running service
        service.onNewToken("fresh-token");
        assertEquals("fresh-token", app.social.LoginState.getProfile().getFcmToken());
        // the usual token refresh: the system creates the service again while the game runs
        Robolectric.buildService(VelnedexFirebaseMessagingService.class).create().get().onNewToken("rotated-token");
        // A second instance created later must reach the same profile, so token delivery does not
        // depend on which instance the session registered with.
        assertEquals("rotated-token", app.social.LoginState.getProfile().getFcmToken());
    }
}
