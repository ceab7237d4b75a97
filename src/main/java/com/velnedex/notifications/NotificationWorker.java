/*
 * A WorkManager worker that, on each run, posts one fixed notification that opens AndroidLauncher
 * when tapped. On API 26+ it first registers the channel the notification is posted to. The
 * channel id string appears both where the channel is created and in the builder, so the two must
 * change together. The manager is looked up again and stored in the field on every run.
 */
package com.velnedex.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import android.app.Notification.Builder;

import com.zentafen.three.game.AndroidLauncher;

import velnedex.jewel.rush.R;

public class NotificationWorker extends Worker {

    public NotificationManager notificationManager;

    public NotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d(Notification.class.getSimpleName(), " inside do work $$$$$$$$$$$$$$$$$$$$");
        Context context = getApplicationContext();
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            String channelId = "primary_notification_channel";
            CharSequence channelName = "Job Service notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Creating a channel whose id already exists on later runs keeps the importance,
            // lights and vibration it was first given; only name and description can change.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setDescription("Notifications from Job NotificationWorker");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent mainIntent = new Intent(context, AndroidLauncher.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every run reuses and updates the same
        // PendingIntent rather than creating a new one.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(
                context,
                0,
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Build the notification
        Builder notificationCompatBuilder =
                new Builder(context);
        // Must match the channelId created above, or the notification is posted to a channel that
        // does not exist.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) notificationCompatBuilder.setChannelId("primary_notification_channel");
        notificationCompatBuilder.setContentTitle("title");
        notificationCompatBuilder.setContentText("bla bla");
        notificationCompatBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationCompatBuilder.setContentIntent(mainPendingIntent);
        // high priority
        notificationCompatBuilder.setPriority(1);
        // DEFAULT_ALL applies the default sound, vibration and lights. The notify below uses the
        // fixed id 0, so each run replaces the previous run's notification instead of adding
        // another.
        notificationCompatBuilder.setDefaults(android.app.Notification.DEFAULT_ALL);

        // Deliver the notification
        notificationManager.notify(/*notification id*/0, notificationCompatBuilder.build());
        // Success is returned without checking delivery, so WorkManager does not retry this work.
        return ListenableWorker.Result.success();
    }
}
