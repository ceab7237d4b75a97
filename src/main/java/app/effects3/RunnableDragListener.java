/*
 * A click listener that runs the given Runnable once per completed click, synchronously inside
 * event handling.
 */
package app.effects3;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RunnableDragListener extends ClickListener {
    public final Runnable action;

    public RunnableDragListener(Runnable runnable) {
        action = runnable;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        action.run();
    }
}
