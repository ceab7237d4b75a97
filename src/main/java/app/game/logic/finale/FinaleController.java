package app.game.logic.finale;

import app.effects.GameBoard;
import app.tutorial.LevelState;

/**
 * The level-complete finale's state on GameScreen (comboController).
 */
public class FinaleController extends LevelState {

    public FinaleController(GameBoard board) {
        super(board);
    }
}
