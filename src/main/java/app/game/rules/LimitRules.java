/*
 * Ends the level on any tick once GameStats.distance reaches the stepCount of LevelState, and
 * needs no setup at start.
 */
package app.game.rules;

import app.effects.GameBoard;
import app.state.GameStats;
import app.world.level.LevelState;

public class LimitRules extends NoOpListener {
    @Override
    public void onStart(GameBoard board) {
    }

    @Override
    public void onTick(float delta) {
        if (GameStats.distance >= LevelState.instance.stepCount) {
            GameStats.levelDone = true;
        }
    }
}
