package com.zentafen.three.game.tutorial;

import app.tutorial2.TutorialFinger;

/**
 * The tutorial layer's finger. With equal start and end rects it taps one spot, otherwise it shows
 * a drag. active tells whether it is running (MultiTouchInput stops it on the first touch).
 */
public class FingerClickAnim extends TutorialFinger {
    public boolean active;

    @Override
    public void setActive(boolean z) {
        super.setActive(z);
        this.active = this.pressed;
    }
}
