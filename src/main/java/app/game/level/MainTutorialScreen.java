package app.game.level;

import app.board.LimitKind;
import app.gem.effects.Gem;
import app.state.GameStats;
import app.world.level.LevelState;

/**
 * The level screen the game plays on: LevelScreen made concrete. It is what the board's swap
 * animator and combination code report to when a swap has finished.
 */
public class MainTutorialScreen extends LevelScreen {

    public MainTutorialScreen() {
        super();
    }

    /**
     * Builds the screen's content ahead of setScreen, so the level is laid out while the previous
     * screen is still shown; the first show then finds it built.
     */
    public void prepare() {
        if (!built) {
            built = true;
            init();
        }
    }

    /**
     * A swap has played out. A player's swap that matched or combined uses one move in a
     * move-limited level, moves the level tutorial on and clears the hint shown for the board
     * before it; an undone swap uses nothing.
     */
    public void onActionDone(Gem first, Gem second, boolean undo) {
        if (undo) {
            return;
        }
        if (LevelState.instance.levelData.getLimitKind() == LimitKind.Moves && GameStats.startLevel > 0) {
            GameStats.startLevel--;
        }
        if (LevelState.instance.levelData.getLimitKind() == LimitKind.Moves) {
            // The level tutorial moves on to the step of the next move (the level start showed
            // move 1's); a swap that went back never gets here.
            showTutorial(GameStats.getMoveCount() + 1);
        }
        board.hintSolver.current = null;
        board.overlay.resetOverlay();
    }

    /**
     * The finale after a won level is over: the level ends as won.
     */
    @Override
    public void finishRound() {
        advanceLevel();
    }
}
