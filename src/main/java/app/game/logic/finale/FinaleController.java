package app.game.logic.finale;

import app.effects.GameBoard;
import app.gem.effects.Gem;
import app.tutorial.LevelState;
import app.ui.util.IdPool;
import com.badlogic.gdx.utils.Array;

/**
 * The level-complete finale's state on GameScreen (comboController). step (1 spend the remaining
 * moves as flying moves, 2 sweep, 3 pop the remaining specials, 4 done), activeTime and
 * completedMoves are LevelState's; the timers of each step are kept here. board and ids are
 * LevelState's game and pool under the names GameScreen uses.
 */
public class FinaleController extends LevelState {
    /** Cycles the landing sounds 22 to 25. */
    public static int soundIndex = 0;
    public final GameBoard board;
    public final IdPool ids;
    /** Gems still to receive a flying move, shuffled; null until step 1 collects them. */
    public Array<Gem> remainingGems;
    public float stepTimer;
    public float rampTime;
    public float sweepTimer;
    public int sweepColumn;
    public float interval;
    public float popTimer;
    public float idleTime;

    public FinaleController(GameBoard board) {
        super(board);
        this.board = board;
        this.ids = this.pool;
    }

    @Override
    public void reset() {
        super.reset();
        this.remainingGems = null;
        this.stepTimer = 0.0F;
        this.rampTime = 0.0F;
        this.sweepTimer = 0.0F;
        this.sweepColumn = 0;
        this.interval = this.scale;
        this.popTimer = 0.0F;
        this.idleTime = 0.0F;
    }
}
