package com.velnedex.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import android.app.Notification.Builder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zentafen.three.game.AndroidLauncher;

import app.social.LoginSession;
import app.social.TokenReceiver;
import app.util.Utils;

import java.util.LinkedList;
import java.util.Map;

import velnedex.jewel.rush.R;

/**
 * Shows a daily-bonus notification when a data message carries "dailyBonus", and hands new tokens
 * to the registered listeners.
 */
public class VelnedexFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = VelnedexFirebaseMessagingService.class.getSimpleName();

    public static VelnedexFirebaseMessagingService instance;
    public LinkedList<TokenReceiver> listeners;

    public VelnedexFirebaseMessagingService() {
        super();
        // Each new instance overwrites the static field, so it refers to the most recently created
        // service.
        instance = this;
        // Each instance starts with the login session. Listeners of an earlier instance do not
        // carry over.
        listeners = new LinkedList<>();
        if (LoginSession.instance != null) listeners.add(LoginSession.instance);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // There are two types of messages data messages and notification messages. Data messages are handled
        // here in onMessageReceived whether the app is in the foreground or background. Notification messages are
        // only received here in onMessageReceived when the app is in the foreground. When the app is in the
        // background an automatically generated notification is displayed.

        Gdx.app.log(TAG, Utils.createBuilderFrom("From: ").append(remoteMessage.getFrom()).toString());
        Log.e("$$$$$$$$$$$$$$$$$$", "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String,String> data = remoteMessage.getData();
            Log.d(TAG, Utils.createBuilderFrom("Message data payload: ").append(remoteMessage.getData()).toString());
            // Only the presence of the key matters and its value is ignored. Other data messages
            // are only logged.
            if (data.containsKey("dailyBonus")){
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // Create the NotificationChannel, but only on API 26+ because
                    // the NotificationChannel class is new and not in the support library
                    String channelId = "firebase_notification_channel";
                    CharSequence channelName = "firebase notification";
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    // channelId must equal the id given to the builder below. On API 26+, a
                    // notification sent to a channel that does not exist is not shown.
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setDescription("Notifications from Job Service");
                    // Creating a channel that already exists is allowed and does not change its
                    // importance.
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                Intent mainIntent = new Intent(this, AndroidLauncher.class);
                // Uses request code 0 like NotificationWorker, so both get the same PendingIntent
                // for AndroidLauncher. FLAG_UPDATE_CURRENT replaces its extras.
                PendingIntent mainPendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        mainIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

                // Build the notification
                Builder notificationCompatBuilder =
                        new Builder(this);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) notificationCompatBuilder.setChannelId("firebase_notification_channel");
                notificationCompatBuilder.setContentTitle("daily bonus");
                notificationCompatBuilder.setContentText("hurry up you didn't take your daily bonus");
                notificationCompatBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationCompatBuilder.setContentIntent(mainPendingIntent);
                // high priority
                notificationCompatBuilder.setPriority(1);
                notificationCompatBuilder.setDefaults(android.app.Notification.DEFAULT_ALL);
                notificationCompatBuilder.setAutoCancel(true);

                // Uses fixed id 0, so a new notification replaces the previous one.
                // NotificationWorker posts with the same id.
                notificationManager.notify(0, notificationCompatBuilder.build());

            }

        }
    }

    /**
     * Called when a new token is issued; passes it on to every registered listener.
     */
    @Override
    public void onNewToken(String token) {
        // Only this instance's listeners are told. A token that arrives before any listener is
        // added is not kept.
        for (TokenReceiver listener : listeners) {
            listener.onTokenReceived(token);
        }
    }

}
