/*
 * A one-shot action that plays the sound numbered index + 99 when it runs. The view argument is
 * not stored.
 */
package app.popup.reward.action;

import app.game.state.SoundEffects;
import app.effects.action.RunOnceAction;

public class DelayedSoundTask extends RunOnceAction {
    public final int index;

    public DelayedSoundTask(StarRatingView view, int index) {
        super();
        this.index = index;
    }

    @Override
    public void run() {
        SoundEffects.playSound(index + 99);
    }

}
