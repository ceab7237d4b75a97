/*
 * Answers the game's display scale and top and bottom insets on Android by forwarding each call to
 * one AndroidScreenInsets made from the launcher.
 */
package com.velnedex;

import com.zentafen.three.game.AndroidLauncher;

import app.config.AndroidScreenInsets;

/**
 * The launcher's screen services: the display scale and cutout insets of AndroidScreenInsets.
 */
public class AndroidNativeServices extends NativeServices {
    public final AndroidScreenInsets insets;

    public AndroidNativeServices(AndroidLauncher launcher) {
        // Created once here; every getter reads this same object.
        this.insets = new AndroidScreenInsets(launcher);
    }

    @Override
    public float getScale() {
        return insets.getScale();
    }

    @Override
    public float getBottomInset() {
        return insets.getBottomInset();
    }

    @Override
    public float getTopInset() {
        return insets.getTopInset();
    }
}
