package app.popup.widget;

import app.popup.reward.action.DelayedSoundTask;

/** A victory star lands: its sound (DelayedSoundTask; star 1 to 3). */
public class StarLandedAction extends DelayedSoundTask {
    public StarLandedAction(StarsPanel panel, int star) {
        super(panel, star);
    }
}
