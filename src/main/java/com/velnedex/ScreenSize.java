package com.velnedex;

import app.config.ScreenMetrics;

/** The 480 by 800 design frame that ScreenMetrics fits to the screen, with its offsets. */
public class ScreenSize extends ScreenMetrics {
    public static float getWidth() {
        return 480;
    }

    public static float getHeight() {
        return 800;
    }
}
