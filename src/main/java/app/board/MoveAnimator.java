/*
 * Animates a swap between two gems and reports the result to the shared listener. SwapAction
 * either ends at once, when a gem is busy or reverse is set, or starts a bounce of each gem onto
 * the other's tile and swaps the tiles' occupants right away. FinishAction, chained after the
 * first gem's bounce, clears the animation flags, plays the sound and returns the animator to its
 * pool. notifyDone and release are the other exits, and each frees the animator last, because the
 * pool's reset clears the piece fields they still use.
 */
package app.board;

import app.board.view.Tile;
import app.game.level.MainTutorialScreen;
import app.game.state.SoundEffects;
import app.gem.effects.Gem;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class MoveAnimator implements Pool.Poolable {
    /**
     * Static, so every animator reports to the same listener; notifyDone and release cast it to
     * MainTutorialScreen.
     */
    public static MoveListener listener;
    /**
     * The three actions are made once per animator and reused across pool cycles; they reach the
     * current pieces through MoveAnimator.this.
     */
    public final Action idleAction;
    public final Action finishAction;
    public final Action swapAction;
    /**
     * When set, SwapAction reports success without moving anything.
     */
    public boolean reverse;
    public Gem firstPiece;
    public Gem secondPiece;
    public Action firstAction;
    public Action secondAction;

    /**
     * Timing: 0.17 s for the move, 0.085 s to scale out, then a 0.085 s delay and 0.085 s to scale
     * back, 0.425 s in total; grow picks a 1.11 pulse, otherwise 0.9.
     */
    public static Action buildBounce(Tile target, boolean grow) {
        float scale;
        if (grow) {
            scale = 1.11F;
        } else {
            scale = 0.9F;
        }

        // Move onto the target tile, pulse the scale, then settle back to normal size
        return Actions.sequence(Actions.moveTo(target.getX(), target.getY(), 0.17F, Interpolation.pow3), Actions.scaleTo(scale, scale, 0.085F, Interpolation.pow3Out), Actions.delay(0.085F, Actions.scaleTo(1.0F, 1.0F, 0.085F, Interpolation.pow3In)));
    }

    @Override
    public void reset() {
        // A freed animator is no longer the pieces' own: a later recycle must not release it again.
        if (this.firstPiece != null && this.firstPiece.moveAnimator == this) this.firstPiece.moveAnimator = null;
        if (this.secondPiece != null && this.secondPiece.moveAnimator == this) this.secondPiece.moveAnimator = null;
        this.firstPiece = null;
        this.secondPiece = null;
        this.firstAction = null;
        this.secondAction = null;
        this.reverse = false;
    }

    public MoveAnimator() {
        this.swapAction = new SwapAction();
        this.finishAction = new FinishAction();
        this.idleAction = new IdleAction();
    }

    public void release() {
        // A swap stopped before it could go back (a blast or its match took one of its gems)
        // counts, as SwapAction counts one whose gem is busy.
        ((MainTutorialScreen) listener).onActionDone(this.firstPiece, this.secondPiece, false);
        // Puts each gem back at its tile's position at scale 1, with lock and animation cleared,
        // then removes the animations still attached.
        this.resetPiece(this.firstPiece);
        this.resetPiece(this.secondPiece);
        this.firstPiece.removeAction(this.firstAction);
        this.secondPiece.removeAction(this.secondAction);
        // Freeing comes last because reset nulls firstPiece and secondPiece.
        Pools.free(this);
    }

    /**
     * A gem without a tile keeps its current position.
     */
    public final void resetPiece(Gem piece) {
        piece.setLocked(false);
        piece.setAnimating(false);
        piece.pendingTarget = null;
        if (piece.tile != null) {
            piece.setX(piece.tile.getX());
            piece.setY(piece.tile.getY());
        }

        piece.setScale(1.0F);
    }

    /**
     * Both gems are unlocked before the listener call, so the listener already sees them unlocked;
     * success tells it whether the swap went through.
     */
    public final void notifyDone(boolean success) {
        this.firstPiece.setLocked(false);
        this.firstPiece.pendingTarget = null;
        this.secondPiece.setLocked(false);
        this.secondPiece.pendingTarget = null;
        ((MainTutorialScreen) listener).onActionDone(this.firstPiece, this.secondPiece, success);
        Pools.free(this);
    }

    public class IdleAction extends Action {
        @Override
        public boolean act(float delta) {
            MoveAnimator.this.firstPiece.setAnimating(false);
            MoveAnimator.this.secondPiece.setAnimating(false);
            return true;
        }
    }

    public class SwapAction extends Action {
        @Override
        public boolean act(float delta) {
            // If either gem is busy, the swap is cancelled and reported as a failure.
            if (!MoveAnimator.this.firstPiece.isBusy() && !MoveAnimator.this.secondPiece.isBusy()) {
                if (MoveAnimator.this.reverse) {
                    MoveAnimator.this.notifyDone(true);
                    return true;
                }

                MoveAnimator.this.firstPiece.setLocked(false);
                MoveAnimator.this.firstPiece.setAnimating(true);
                MoveAnimator.this.secondPiece.setLocked(false);
                MoveAnimator.this.secondPiece.setAnimating(true);
                // Only the first gem's sequence carries finishAction, so the animator is freed
                // once the growing bounce ends.
                MoveAnimator.this.firstAction = Actions.sequence(MoveAnimator.buildBounce(MoveAnimator.this.secondPiece.tile, true), MoveAnimator.this.finishAction);
                MoveAnimator.this.secondAction = MoveAnimator.buildBounce(MoveAnimator.this.firstPiece.tile, false);
                MoveAnimator.this.firstPiece.addAction(MoveAnimator.this.firstAction);
                MoveAnimator.this.secondPiece.addAction(MoveAnimator.this.secondAction);
                Tile firstHome = MoveAnimator.this.firstPiece.tile;
                Tile secondHome = MoveAnimator.this.secondPiece.tile;
                // The occupants change now, before the bounces play, so the tiles hold the swapped
                // layout while the gems are still moving.
                firstHome.setOccupant(MoveAnimator.this.secondPiece);
                secondHome.setOccupant(MoveAnimator.this.firstPiece);
            } else {
                MoveAnimator.this.notifyDone(false);
            }

            return true;
        }
    }

    public class FinishAction extends Action {
        @Override
        public boolean act(float delta) {
            MoveAnimator.this.firstPiece.setAnimating(false);
            MoveAnimator.this.firstPiece.pendingTarget = null;
            SoundEffects.playSound(58);
            MoveAnimator.this.secondPiece.setAnimating(false);
            MoveAnimator.this.secondPiece.pendingTarget = null;
            SoundEffects.playSound(58);
            // Returns the animator to its pool, where reset detaches it from both gems.
            Pools.free(MoveAnimator.this);
            return true;
        }
    }

    public interface MoveListener {

    }
}
