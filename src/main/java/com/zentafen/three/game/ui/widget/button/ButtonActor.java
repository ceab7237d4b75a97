package com.zentafen.three.game.ui.widget.button;

import app.game.hud.TintedImage;

/** A button face: one region of a named atlas at the atlas scale; listeners are added by the screen. */
public class ButtonActor extends TintedImage {
    public ButtonActor(String atlasName, String regionName) {
        super(atlasName, regionName);
    }
}
