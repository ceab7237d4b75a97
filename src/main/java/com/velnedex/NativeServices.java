package com.velnedex;

import app.config.ScreenInsets;

/**
 * The device's screen services (display scale, cutout insets) for the game; the launcher installs
 * the Android one while its activity lives.
 */
public abstract class NativeServices extends ScreenInsets {
    public static NativeServices instance;
}
