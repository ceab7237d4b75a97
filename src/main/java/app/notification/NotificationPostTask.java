/*
 * Posts one notification when a scheduled job runs and then ends that job. On API 26 and later it
 * first registers a high-importance channel, because posts there need one. The title and body come
 * from the "title" and "body" string extras of the job's parameters, and tapping the notification
 * opens AndroidLauncher. The manager is stored on the service before use. The job is finished only
 * after notify, so the system keeps it running until the notification is posted.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import android.app.Notification;

import com.zentafen.three.game.AndroidLauncher;
import com.velnedex.notifications.NotificationService;

import velnedex.jewel.rush.R;

public final class NotificationPostTask implements Runnable {

    public final NotificationService service;
    public final JobParameters params;

    public NotificationPostTask(NotificationService service, JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        // The service's field is filled here on each run, so the code below must not read it
        // before this line.
        service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel with an id that already exists does not add a second channel, so
        // running this on every job is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "primary_notification_channel";
            CharSequence name = "Job Service notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setDescription("Notifications from Job Service");
            service.notificationManager.createNotificationChannel(channel);
        }

        Intent notificationIntent = new Intent(service, AndroidLauncher.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every post reuses one PendingIntent,
        // updating its extras instead of making a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                service,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String message = params.getExtras().getString("body");
        Notification.Builder builder = new Notification.Builder(service);
        // This id must match the channel created above; on API 26 and later a post to an unknown
        // channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("primary_notification_channel");
        builder.setContentTitle(params.getExtras().getString("title"));
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        // 1 is PRIORITY_HIGH and -1 is DEFAULT_ALL (sound, vibration, lights), which matter on
        // devices below API 26 where there are no channels.
        builder.setPriority(1);
        builder.setDefaults(-1);
        builder.setAutoCancel(true);

        // The id is fixed at 0, so a new post replaces any earlier one still on screen.
        service.notificationManager.notify(0, builder.build());
        // false tells the scheduler not to reschedule; this job is done.
        service.jobFinished(params, false);
    }
}
