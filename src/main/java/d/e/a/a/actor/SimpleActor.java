/*
 * Scene2d group with empty reset and dispose hooks for subclasses to override.
 */
package d.e.a.a.actor;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class SimpleActor extends Group {

    public void reset() {
    }

    public void dispose() {
    }
}
