/*
 * Hands each started job to a NotificationPostTask on a new thread.
 */
package com.velnedex.notifications;

import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import app.notification.NotificationPostTask;

public class NotificationService extends JobService {


    public NotificationManager notificationManager;

    @Override
    public boolean onStartJob(JobParameters params) {

        Log.d("Notification",
                " inside onStartJob $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ ");
        new Thread(new NotificationPostTask(this, params)).start();
        // Returning true tells the scheduler the job is still running after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule a job that is stopped early.
        return true;
    }
}
