/*
 * Plays sound 90 and, after 0.03 seconds, fades in the firework at index over 0.1 seconds;
 * VictoryPanel schedules one per firework at that firework's delay.
 */
package d.e.a.a.actor.victory;

import app.game.state.SoundEffects;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ExplodeTask implements Runnable {

    public final VictoryPanel panel;
    public final int index;

    public ExplodeTask(VictoryPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public final void run() {
        SoundEffects.playSound(90);
        panel.fireworks[index].addAction(Actions.delay(0.03F, Actions.fadeIn(0.1F)));
    }
}
