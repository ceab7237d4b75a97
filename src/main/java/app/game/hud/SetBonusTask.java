/*
 * Goal counter refresh that, each time it runs, sets the target's count to the
 * GameStats.scoresById entry for the stored id.
 */
package app.game.hud;

import app.state.GameStats;

public final class SetBonusTask implements Runnable {
    public final GoalItemCounter target;
    public final int index;

    public SetBonusTask(GoalItemCounter target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        this.target.setCount(GameStats.scoresById.get(this.index));
    }
}
