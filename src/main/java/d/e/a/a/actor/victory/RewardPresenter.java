/*
 * Owns one of each end-of-level overlay: the victory panel and the no-more-matches, out-of-moves
 * and boost guides. hideAll strips pending actions and removes all four. show slides the
 * no-more-matches guide in, holds it, then grows and fades it, and finally removes it and calls
 * back with the index.
 */
package d.e.a.a.actor.victory;

import app.game.core.GameConfig;
import app.effects.GameBoard;
import app.game.level.GameScreen;
import app.config.ScreenMetrics;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class RewardPresenter {

    public static RewardPresenter instance;
    public final VictoryPanel victory;
    public final NoMoreMatchesGuide noMoreMatches;
    public final OutOfMovesGuide outOfMoves;
    public final BoostGuideActor boostGuide;
    /**
     * Parent for the overlays; it must be set before show, which adds the guide to it.
     */
    public Group stage;
    /** The out-of-moves banner (GameScreen.finishLevel); the same actor as outOfMoves. */
    public final OutOfMovesGuide banner;

    public RewardPresenter() {
        victory = new VictoryPanel();
        noMoreMatches = new NoMoreMatchesGuide();
        outOfMoves = new OutOfMovesGuide();
        boostGuide = new BoostGuideActor();
        banner = outOfMoves;
    }

    /** Before a level (re)starts: takes every overlay off, with its pending actions. */
    public void reset() {
        hideAll();
    }

    public void hideAll() {
        // Clearing drops queued tasks so none fires a callback after its overlay is gone; for the
        // victory panel it also resets state and flags.
        victory.clearActions();
        noMoreMatches.clearActions();
        outOfMoves.clearActions();
        boostGuide.clearActions();
        victory.remove();
        noMoreMatches.remove();
        outOfMoves.remove();
        boostGuide.remove();
    }

    public void show(int index, final RewardPresenter.RewardCallback callback) {
        // NOTE: Animation for the no more matches message
        stage.addActor(noMoreMatches);
        float offsetX = ScreenMetrics.getOffsetX();
        float startX = (offsetX + 50f);
        // The guide starts at screenHeight + startX, so after this move it sits at (screenHeight -
        // width) / 2 - 10, and the +20, -15, +5 bounces then net +10. With screenHeight 800 and
        // width 200 it goes 290, 310, 295, 300.
        float endX = (GameConfig.screenHeight - noMoreMatches.getWidth()) / 2f - 10f - GameConfig.screenHeight - startX;
        GameScreen.instance.getStage().getHeight();
        float boardY = GameBoard.getInstance().getY();
        // The vertical middle is half of GameConfig.designWidth above the board's y; the guide is
        // centred on it.
        float middleY = GameConfig.designWidth / 2f + boardY;
        float targetY = middleY - noMoreMatches.getHeight() / 2f;
        noMoreMatches.clearActions();
        // Alpha and scale are restored because a previous run ended faded out at twice baseScale.
        noMoreMatches.getColor().a = 1f;
        noMoreMatches.setScale(noMoreMatches.baseScale);
        noMoreMatches.setPosition(GameConfig.screenHeight + startX, targetY);
        // Runs about 1.84 seconds: 0.2 wait, 0.2 slide, 0.24 of bounces, 0.8 hold, 0.2 grow with
        // fade, 0.2 wait.
        noMoreMatches.addAction(
                Actions.sequence(
                        Actions.delay(0.2f),
                        Actions.moveBy(endX, 0f, 0.2f, Interpolation.pow3),
                        Actions.moveBy(20f, 0f, 0.08f),
                        Actions.moveBy(-15f, 0f, 0.08f),
                        Actions.moveBy(5f, 0f, 0.08f),
                        Actions.delay(0.8f),
                        Actions.parallel(
                                Actions.scaleTo(noMoreMatches.baseScale * 2f, noMoreMatches.baseScale * 2f, 0.2f),
                                Actions.fadeOut(0.15f)
                        ),
                        Actions.delay(0.2f),
                        Actions.run(new RemoveAndCallTask(noMoreMatches, callback, index))
                )
        );
    }

    /**
     * Receives the index given to show or showWithCallback once an overlay has finished.
     */
    public interface RewardCallback {
        void onReward(int index);
    }
}
