package com.velnedex;

import android.os.SystemClock;

import app.config.TimeSignature;

/**
 * The device clock as the launcher and the boot/clock-change receivers see it. The time
 * difference is wall-clock time minus time since boot, i.e. the moment the device booted by its
 * own clock: it stays the same while the clock runs on and moves when the user sets the clock.
 */
public class TimeSource extends TimeSignature.SystemTimeSource {

    public static long calculateTimeDiff() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static long getTimeDifference() {
        return calculateTimeDiff();
    }

    @Override
    public long getMonotonicMillis() {
        return SystemClock.elapsedRealtime();
    }
}
