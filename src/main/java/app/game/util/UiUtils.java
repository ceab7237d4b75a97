package app.game.util;

import app.board2.GameHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** The victory popup's layout and click helpers: GameHelper's. */
public class UiUtils {
    /** A layout offset in the popup's scale (GameHelper.normalizeScale). */
    public static float scaled(float value) {
        return GameHelper.normalizeScale(value);
    }

    /** Runs the action when the actor is tapped (GameHelper.setupListenersSimple). */
    public static Actor onClick(Actor actor, Runnable action) {
        return GameHelper.setupListenersSimple(actor, action);
    }
}
