/*
 * Submits its gem to the level listener active at run time, not construction, passing false as the
 * second argument.
 */
package app.ui.actors;

import app.game.rules.ListenerRegistry;
import app.gem.effects.Gem;

public final class SubmitTask implements Runnable {

    public final Gem gem;

    @Override
    public final void run() {
        app.game.rules.LevelListener active = ListenerRegistry.getActive();
        Gem gem = this.gem;
        active.submit(gem, false);
    }

    public SubmitTask(Gem gem) {
        this.gem = gem;
    }
}
