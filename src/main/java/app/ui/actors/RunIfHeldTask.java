/*
 * Clears the gem's tile occupant through a ClearHighlightTask, but only while the gem still has a
 * tile, so a detached gem is skipped without a null dereference.
 */
package app.ui.actors;

import app.gem.effects.Gem;

public final class RunIfHeldTask implements Runnable {

    public final Gem gem;

    @Override
    public final void run() {
        boolean bool = false;
        if (gem.tile != null) {
            bool = true;
        }
        ClearHighlightTask task = new ClearHighlightTask(gem);
        if (bool) {
            task.run();
        }
    }

    public RunIfHeldTask(Gem gem) {
        this.gem = gem;
    }
}
