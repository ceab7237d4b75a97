/*
 * Fades in the panel's victory animation over 0.1 seconds after a 0.03-second delay; VictoryPanel
 * runs it 0.4 seconds after the board settles.
 */
package d.e.a.a.actor.victory;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class PulseTask implements Runnable {

    public final VictoryPanel panel;

    public PulseTask(VictoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.victoryAnimation.addAction(Actions.delay(0.03F, Actions.fadeIn(0.1F)));
    }
}
