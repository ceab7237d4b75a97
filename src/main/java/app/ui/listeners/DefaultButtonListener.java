package app.ui.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Press feedback for buttons: the actor shrinks to 90% while a finger is down on it and gets its
 * own scale back on release. GameHelper centres the origin first, so the button shrinks in place.
 */
public class DefaultButtonListener extends InputListener {
    public float releasedScaleX = 1.0F;
    public float releasedScaleY = 1.0F;
    public boolean pressed;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only the first finger presses the button.
        if (pressed || pointer != 0) {
            return false;
        }
        Actor actor = event.getListenerActor();
        releasedScaleX = actor.getScaleX();
        releasedScaleY = actor.getScaleY();
        actor.setScale(releasedScaleX * 0.9F, releasedScaleY * 0.9F);
        pressed = true;
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pressed && pointer == 0) {
            event.getListenerActor().setScale(releasedScaleX, releasedScaleY);
            pressed = false;
        }
    }
}
