/*
 * When run, clears the occupant of the gem's tile; gem.tile must not be null then.
 */
package app.ui.actors;

import app.gem.effects.Gem;

public final class ClearTargetTask implements Runnable {

    public final Gem gem;

    public ClearTargetTask(Gem gem) {
        this.gem = gem;
    }

    @Override
    public final void run() {
        gem.tile.setOccupant(null);
    }
}
