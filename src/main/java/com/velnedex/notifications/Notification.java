package com.velnedex.notifications;

/**
 * A notification the server is asked to push (NotificationScheduleRequest): its id (a
 * NotificationConstants key), title, body and image address. Sent as JSON, so fields only.
 */
public class Notification {
    public String id;
    public String title;
    public String body;
    public String imageUrl;

    public Notification() {
    }
}
