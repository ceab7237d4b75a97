/*
 * Stores the difference computed by TimeSource under TIME_DIFF in the app's private preferences,
 * giving the time-set receiver a baseline to measure drift against.
 */
package com.velnedex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velnedex.TimeSource;

/**
 * Boot receiver stores the current time difference reported by {@link TimeSource}.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception is swallowed, so a failure leaves the earlier baseline in place.
        try {
            Context appContext = context.getApplicationContext();

            // This must be the same preferences file the time-set receiver reads.
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("match.3.game", Context.MODE_PRIVATE);

            long calculatedTimeDiff = TimeSource.calculateTimeDiff();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("TIME_DIFF", calculatedTimeDiff);
            editor.apply();
        } catch (Exception e) {
            //ignore
        }
    }
}
