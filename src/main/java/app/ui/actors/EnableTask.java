/*
 * When run, re-enables the gem it was built with by calling setEnabled(true).
 */
package app.ui.actors;

import app.gem.effects.Gem;

public final class EnableTask implements Runnable {

    public final Gem gem;

    @Override
    public final void run() {
        gem.setEnabled(true);
    }

    public EnableTask(Gem gem) {
        this.gem = gem;
    }
}
