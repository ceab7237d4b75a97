/*
 * Goal counter refresh that, each time it runs, sets the target's count to the GameStats.bonusById
 * entry for the stored id.
 */
package app.game.hud;

import app.state.GameStats;

public final class SetPointsTask implements Runnable {
    public final GoalItemCounter target;
    public final int index;

    public SetPointsTask(GoalItemCounter target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        this.target.setCount(GameStats.bonusById.get(this.index));
    }
}
