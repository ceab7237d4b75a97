/*
 * When run, sets the image's origin to its centre (alignment 1), so later scaling or rotation
 * pivots there.
 */
package app.ui.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class SetOriginTask implements Runnable {
    public final Image actor;

    public SetOriginTask(Image actor) {
        this.actor = actor;
    }

    @Override
    public final void run() {
        actor.setOrigin(1);
    }
}
