/*
 * Holds one notification, the profile it belongs to and how many milliseconds to wait; the
 * no-argument constructor leaves these null and zero.
 */
package com.velnedex.notifications;

import com.velnedex.profile.Profile;

public class NotificationScheduleDataModel {

    public Profile profile;
    public Notification notification;
    public long millisecondToWait;

    public NotificationScheduleDataModel(){}

    public NotificationScheduleDataModel(Notification notification, Profile playerProfile, long millisecondToWait){
        this.profile = playerProfile;
        this.notification = notification;
        this.millisecondToWait = millisecondToWait;
    }
}
