/*
 * When run, adds a 0.1-second fade-out action to the gem the task was built with.
 */
package app.fx.effects;

import app.gem.effects.Gem;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class FadeInTask implements Runnable {

    public final Gem gem;

    @Override
    public final void run() {
        gem.addAction(Actions.fadeOut(0.1f));
    }

    public FadeInTask(Gem gem) {
        this.gem = gem;
    }
}
