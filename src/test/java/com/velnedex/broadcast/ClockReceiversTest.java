package com.velnedex.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.velnedex.TimeSource;

import app.game.core.App;
import app.game.core.CrownRushManager;
import support.Platform;

/**
 * The boot receiver stores the clock baseline; the clock-change receiver resets the time-bound
 * state at once when the game runs, or flags it for the next start. The device's clock is set back
 * by letting time since boot run on while the wall clock stands still (TimeSource's difference
 * moves by the same amount).
 */
@RunWith(RobolectricTestRunner.class)
public class ClockReceiversTest {
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = context.getSharedPreferences("match.3.game", Context.MODE_PRIVATE);

    void boot() {
        new BootBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    void clockSet() {
        new TimeSetBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_TIME_CHANGED));
    }

    @Test
    public void bootStoresTheTimeDifference() {
        boot();
        assertEquals(TimeSource.calculateTimeDiff(), prefs.getLong("TIME_DIFF", 0), 50);
    }

    @Test
    public void clockChangeWhileTheGameIsNotRunningResetsOnTheNextStartSmallOnesAreIgnored() {
        Gdx.app = null; // a process the broadcast started: no game
        boot();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(90));
        clockSet();
        assertFalse(prefs.getBoolean(TimeSetBroadcastReceiver.timeResetFlagKey, false));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(60));
        clockSet();
        assertTrue(prefs.getBoolean(TimeSetBroadcastReceiver.timeResetFlagKey, false));

        prefs.edit().putInt("current.crowns", 2).commit();
        Platform.start(); // the next start resets the crowns once and clears the flag
        assertEquals(0, prefs.getInt("current.crowns", -1));
        assertFalse(prefs.getBoolean(TimeSetBroadcastReceiver.timeResetFlagKey, true));
    }

    @Test
    public void clockChangeWhileTheGameRunsResetsCrownsAtOnceAndOnlyOnce() {
        Platform.start();
        Preferences settings = App.getSettings();
        settings.putBoolean("crown.rush.enabled", true).putInteger("current.crowns", 2).flush();
        CrownRushManager.instance = null; // read the settings above, as a new start does
        boot();
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        clockSet();
        assertEquals(0, CrownRushManager.getInstance().getCrownCount());
        assertTrue(settings.getLong("LAST_REWARD_TIME", 0) > 0);
        assertFalse(prefs.getBoolean(TimeSetBroadcastReceiver.timeResetFlagKey, false));

        settings.putInteger("current.crowns", 2).flush(); // crowns won after the reset
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // a small change later in the same run keeps them
        clockSet();
        assertEquals(2, CrownRushManager.getInstance().getCrownCount());
    }
}
