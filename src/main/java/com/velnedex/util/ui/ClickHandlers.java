package com.velnedex.util.ui;

import app.board2.GameHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Runs the action when the actor is clicked, with the game's press feedback (GameHelper.setupListenersSimple). */
public final class ClickHandlers {
    public static Actor onClick(Actor actor, Runnable action) {
        return GameHelper.setupListenersSimple(actor, action);
    }
}
