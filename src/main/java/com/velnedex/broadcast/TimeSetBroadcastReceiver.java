package com.velnedex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zentafen.three.game.Game;
import com.velnedex.TimeSource;

import java.util.Date;

public class TimeSetBroadcastReceiver extends BroadcastReceiver {

    public static String timeResetFlagKey = "reset.time.depended";
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms.
     */
    public static long maxTimeDrift = 2l * 60l * 60l * 1000l;// 2h

    @Override
    public void onReceive(Context context, Intent intent) {

        Context appContext = context.getApplicationContext();


        SharedPreferences sharedPreferences = appContext.getSharedPreferences("match.3.game", Context.MODE_PRIVATE);

        // If no baseline is stored, the default 0 makes the drift the whole calculated difference.
        // A reset while the game runs stores the new difference as the baseline.
        long timeDiff = sharedPreferences.getLong("TIME_DIFF", 0);
        long calculatedTimeDiff = TimeSource.calculateTimeDiff();

        // Using the absolute value means a shift of more than 2h in either direction counts.
        long timeDrift = Math.abs(timeDiff - calculatedTimeDiff);
        if (timeDrift > maxTimeDrift) {
            // Without both, the reset is only flagged under timeResetFlagKey for the next start.
            if (Game.getInstance() != null && Gdx.app != null) {
                Game.getGameState().resetTimeDepended();
                Preferences preferences = Gdx.app.getPreferences("match.3.game");
                preferences.putLong("LAST_REWARD_TIME", new Date().getTime())
                        .flush();
                sharedPreferences.edit().putLong("TIME_DIFF", calculatedTimeDiff).apply();
            } else {
                // game is not running: remember the reset for the next start
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean(timeResetFlagKey, true);
                    editor.apply();
                }
            }
        }

    }
}
