/*
 * When run, clears the occupant of the gem's tile; gem.tile must be non-null at that point.
 */
package app.ui.actors;

import app.gem.effects.Gem;

public final class ClearHighlightTask implements Runnable {
    public final Gem gem;

    public ClearHighlightTask(Gem gem) {
        this.gem = gem;
    }

    @Override
    public final void run() {
        gem.tile.setOccupant(null);
    }
}
