/*
 * Finishes one piece move once the piece's grow-and-hold sequence ends. It spawns a burst effect
 * for two piece kinds and releases the move's swap-queue slot. When no other move holds a slot, it
 * fades the dimmer and moves every raised gem back to the base layer. It then shakes the board,
 * clears and triggers the piece, and handles the target if the move took it. Setting `active` last
 * lets `PieceMoveAction.act` start collecting pending pieces and check for completion.
 */
package move;

import app.effects.GameBoard;
import app.gem.effects.Gem;
import app.game.state.SoundEffects;
import effects.render.EffectHelper;
import game.effects.pools.EffectPools;
import app.gem.effects.PieceGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public final class CompleteMoveTask implements Runnable {
   public final PieceMoveAction piecesEffect;
   public final Gem piece;

   @Override
   public final void run() {
      final PieceMoveAction pieceMove = piecesEffect;
      final Gem piece = this.piece;

      final int kind = piece.kind;
      final float CX = pieceMove.originX, CY = pieceMove.originY;

      if (kind == 16) EffectHelper.spawnEffect(EffectPools.dustPool, CX, CY, 30);
      else if (kind == 4) EffectHelper.spawnEffect(EffectPools.sparkPool, CX, CY, 30);

      final GameBoard board = pieceMove.board;
      final int startDelay = pieceMove.startDelay;

      // Gives back the slot that `start` acquired, so that `isActive` below reflects only the
      // other moves still running.
      board.swapQueue.release(startDelay);

      if (!board.swapQueue.isActive()) {
         board.dimmer.fadeOut(0.2f);

         final PieceGroup spawner = board.spawner;
         final Array<Actor> spawned = spawner.raisedLayer.getChildren();
         // `addActor` detaches `next` from `raisedLayer`, which shrinks `spawned` on each pass;
         // without that move the loop would never end.
         while (spawned.size > 0) {
            final Actor next = spawned.peek();
            spawner.baseLayer.addActor(next);
            ((Gem) next).raised = false;
         }
      }

      pieceMove.board.startShake(2f, true, 0.85f);

      pieceMove.releaseCell(piece, 0f);
      piece.trigger();

      SoundEffects.playSound(56);

      // `isMoving` was set in `EffectLauncher.launch` only when the target was neither removed nor
      // locked at launch.
      if (pieceMove.isMoving) {
         pieceMove.target.trigger();
         pieceMove.target.setRemoving(true);
         // A kind-4 target is triggered, awarded and released but is not sent toward the piece.
         if (pieceMove.target.kind != 4) {
            pieceMove.target.fireAt(0f, piece, null);
         }

         pieceMove.target.award(0);
         pieceMove.releaseCell(pieceMove.target, 0f);
      }

      // Until this is set, `act` neither processes `pending` nor finishes, even if every burst has
      // already ended.
      pieceMove.active = true;
   }

   public CompleteMoveTask(PieceMoveAction effect, Gem piece) {
      this.piecesEffect = effect;
      this.piece = piece;
   }
}
