/*
 * Plays sound 81, then asks the level listener active at run time to show the dialog for the
 * stored code, passing null, 0 and false as the other arguments.
 */
package app.ui.actors;

import app.game.rules.ListenerRegistry;
import app.game.state.SoundEffects;

public final class ShowDialogTask implements Runnable {

    public final int code;

    public ShowDialogTask(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        int i = this.code;
        SoundEffects.playSound(81);
        app.game.rules.LevelListener active = ListenerRegistry.getActive();
        active.showDialog(null, i, 0, false);
    }
}
