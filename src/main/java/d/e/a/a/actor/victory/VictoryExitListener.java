/*
 * Tracks the panel's Spine animations: the start of victory sets state 2, the start of
 * victory_exit sets state 3, and the completion of victory_exit fades the background out and
 * finishes the panel.
 */
package d.e.a.a.actor.victory;

import com.esotericsoftware.spine.AnimationState;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class VictoryExitListener extends AnimationState.AnimationStateAdapter {

    public final VictoryPanel panel;

    public VictoryExitListener(VictoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        // Other animations completing are ignored; finish waits 0.5 seconds, so the 0.2-second
        // background fade has ended by then.
        if (entry.getAnimation().getName().equals("victory_exit")) {
            panel.background.addAction(Actions.alpha(0.0F, 0.2F));
            VictoryPanel target = panel;
            target.addAction(Actions.delay(0.5F, Actions.run(() -> {
                target.finish();
            })));
        }

    }

    @Override
    public void start(AnimationState.TrackEntry entry) {
        if (entry.getAnimation().getName().equals("victory_exit")) {
            panel.state = 3;
        }

        if (entry.getAnimation().getName().equals("victory")) {
            panel.state = 2;
        }
    }
}
