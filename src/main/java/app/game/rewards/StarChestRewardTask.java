/*
 * Runs when the left star reaches the chest: it plays sound 100, raises bestScore by one, adds a
 * star to the widget and releases this star's id from StarChestStep.
 */
package app.game.rewards;

import app.game.state.SoundEffects;
import app.home.StarChestWidget;

public final class StarChestRewardTask
implements Runnable {
    public final StarChestStep step;
    public final StarChestWidget widget;
    public final int id;

    @Override
    public final void run() {
        SoundEffects.playSound(100);
        GameTaskScheduler.bestScore++;
        this.widget.addStars(1);
        this.step.ids.release(this.id);
    }

    public StarChestRewardTask(StarChestStep step, StarChestWidget widget, int id) {
        this.step = step;
        this.widget = widget;
        this.id = id;
    }
}
