/*
 * Runs when the right star reaches the chest: it plays sound 100 with 1.1, raises bestScore by
 * one, adds a star to the widget and releases this star's id from StarChestStep.
 */
package app.game.rewards;

import app.game.state.SoundEffects;
import app.home.StarChestWidget;

public final class StarChestRewardShakeTask
implements Runnable {
    public final StarChestStep step;
    public final StarChestWidget widget;
    public final int id;

    @Override
    public final void run() {
        SoundEffects.playSoundAtVolume(100, 1.1f);
        GameTaskScheduler.bestScore++;
        this.widget.addStars(1);
        this.step.ids.release(this.id);
    }

    public StarChestRewardShakeTask(StarChestStep step, StarChestWidget widget, int id) {
        this.step = step;
        this.widget = widget;
        this.id = id;
    }
}
