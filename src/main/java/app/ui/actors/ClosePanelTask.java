/*
 * Plays sound 81 and frees the result panel to its pool; the pool's reset call detaches the panel
 * from its parent. It then asks the active level listener to show popup 16.
 */
package app.ui.actors;

import app.game.rules.ListenerRegistry;
import app.game.state.SoundEffects;
import com.badlogic.gdx.utils.Pools;

public final class ClosePanelTask implements Runnable {

    public final ResultPanel panel;

    @Override
    public final void run() {
        ResultPanel panel = this.panel;
        SoundEffects.playSound(81);
        Pools.free(panel);
        ListenerRegistry.getActive().showPopup(null, 16, 0, false);
    }

    public ClosePanelTask(ResultPanel panel) {
        this.panel = panel;
    }
}
