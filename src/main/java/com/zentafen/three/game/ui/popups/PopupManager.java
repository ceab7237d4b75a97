package com.zentafen.three.game.ui.popups;

import com.badlogic.gdx.scenes.scene2d.Group;

/** The main screen's name for app.popup.reward.PopupManager. */
public class PopupManager extends app.popup.reward.PopupManager {
    public static void setLayer(Group layer) {
        attachTo(layer);
    }
}
