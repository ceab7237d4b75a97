package com.velnedex;

/**
 * The device clock source the launcher installs while its activity lives.
 */
public final class TimeSources {
    public static TimeSource current;
}
