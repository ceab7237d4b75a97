/*
 * Scene2d action that runs one special move from a piece. On its first `act` it goes over the grid
 * and picks each matching piece that is not protected. It may change the piece's kind, clears or
 * defers it, and sends a particle burst from the origin to it. `start` must run first to set the
 * board, origin and kind. `CompleteMoveTask` then sets `active`, which lets `act` take the
 * deferred falling pieces one by one. The effect ends once every burst has left `group` and
 * `pending` is empty.
 */
package move;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pools;
import app.effects.GameBoard;
import app.board.view.Tile;
import app.board.view.TileGrid;
import effects.render.EffectHelper;
import app.game.core.GameConfig;
import app.game.level.GameScreen;
import app.gem.effects.Gem;
import app.scoring.Scoring;
import game.effects.actions.BoardEffects;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Iterator;
import java.util.LinkedList;

public class PieceMoveAction extends Action {
   public int column, kind, startDelay;
   public int effectId;
   public boolean hasEffect, initialized, finished, isMoving, active;

   public float elapsed, originX, originY;
   /**
    * Holds this move's bursts; each burst removes itself, so an empty group means every burst has
    * finished.
    */
   public Group group = new Group();
   public Gem piece, target;
   public GameBoard board;
   /**
    * Pieces that were falling when chosen; they are cleared later, once they come to rest on their
    * own tile.
    */
   public LinkedList<Gem> pending = new LinkedList<Gem>();

   @Override
   public boolean act(float delta) {
      // `elapsed` is reset to zero whenever a pending piece is taken, so it also spaces those
      // captures at least 0.2 s apart.
      elapsed += delta;

      if (finished) {
         return true;
      }

      if (!initialized) {
         group.setTransform(false);

         // Kind 4 takes pieces of every color; every other kind takes only the color stored in
         // `column`.
         final boolean allColumns = kind == 4;

         float scale = 5f;

         for (int rowE = GameConfig.gridSize; --rowE >= 0; ) {
            for (int columnE = 0; columnE < GameConfig.gridRows; columnE++) {
               final Tile tile = board.getTile(columnE, rowE);
               final Gem piece = tile.occupant;

               // Only pieces whose y is below `GameConfig.designWidth` are taken.
               if ((piece != null && !piece.isRemoved() && !EffectHelper.isProtected(piece)) && piece.getY() < GameConfig.designWidth && (allColumns || piece.color == column)) {
                  // With the effect on, kinds 1, 2 and 3 convert any plain kind-0 piece; kinds 2
                  // and 3 choose 2 or 3 at random for each piece.
                  if (hasEffect) {
                     if (kind == 1) {
                        if (piece.kind == 0) {
                           piece.setType(1);
                        }
                     } else if (kind == 2 || kind == 3) {
                        if (piece.kind == 0) {
                           piece.setType(MathUtils.random.nextBoolean() ? 2 : 3);
                        }
                     }
                  }

                  final float duration = 0.85f;

                  piece.halt();

                  // A falling piece is stopped but not cleared now, since its tile may change as
                  // it settles.
                  if (EffectHelper.isFalling(piece)) {
                     pending.add(piece);
                  } else {
                     piece.setRemoving(true);

                     piece.startMove(duration, 20);
                     piece.setDuration(duration);
                     piece.fireAt(duration, this.piece, null);
                     releaseCell(piece, duration);
                  }

                  final ParticleBurst burst = Pools.get(ParticleBurst.class, 100).obtain();
                  burst.setPosition(originX, originY);
                  burst.dotRegion = BoardEffects.smallSkin;
                  burst.sparkRegion = BoardEffects.largeSkin;

                  final float targetX = piece.centerX(), targetY = piece.centerY();
                  final float componentX = targetX - originX, componentY = targetY - originY;
                  final float distance = (float) Math.sqrt(componentX * componentX + componentY * componentY);

                  final int which = MathUtils.random(EffectLauncher.frameDistances.length - 1);
                  burst.texture = EffectLauncher.frames[which];
                  // For example, a target 166.98 away on curve 0 (end x 83.49) gives a scale of 2,
                  // so the curve's end reaches the piece.
                  burst.startY = distance / EffectLauncher.frameDistances[which];
                  // radians to degrees
                  burst.startX = MathUtils.atan2(componentY, componentX) * 57.295776f;
                  // Longer paths take more time, but less than in proportion: four times the
                  // distance doubles the duration.
                  burst.duration = (float) (Math.sqrt(distance) / GameConfig.tileSize);
                  group.addActor(burst);

                  scale = Math.min(scale, burst.duration);
               }
            }
         }

         GameScreen.instance.addToLayer(group, 1);

         initialized = true;
      }

      // pieces still falling are taken once they settle near their tile centre
      if (active && pending.size() > 0 && elapsed > 0.2f && !board.isAnimating()) {
         final Iterator<Gem> it = pending.iterator();

         while (it.hasNext()) {
            final Gem piece = it.next();
            if (piece.isRemoved()) {
               it.remove();
               continue;
            }

            // The tile is looked up from the piece's centre and must be the piece's own tile.
            final int row = TileGrid.toRow(piece.centerY()), column = TileGrid.toColumn(piece.centerX());
            if (!board.isInBounds(column, row)) continue;
            // So does one passing through another piece's cell: only its own tile takes it.
            if (board.getTile(column, row) != piece.tile) continue;

            final float TC_X = piece.getBoard().getTile(column, row).getX() + GameConfig.tileSize / 2f;
            final float TC_Y = piece.getBoard().getTile(column, row).getY() + GameConfig.tileSize / 2f;
            final float distance = (float) Math.sqrt((piece.centerX() - TC_X) * (piece.centerX() - TC_X) + (piece.centerY() - TC_Y) * (piece.centerY() - TC_Y));

            // Within 10 units of its tile centre, the piece counts as settled; collectible pieces
            // add their points plus 20 to the distance score and go to the moving piece.
            if (distance < 10f) {
               releaseCell(piece, 0f);

               piece.setRemoving(true);
               if (!EffectHelper.isCollectible(piece)) {
                  piece.award(20);
               } else {
                  final int pv = Scoring.pointsFor(piece);

                  Scoring.addDistance(pv + 20);
                  piece.awardTo(this.piece);
               }

               elapsed = 0f;

               it.remove();
               // At most one pending piece is taken per frame.
               break;
            }
         }
      }

      // Finishing marks the effect ended; the next `act` returns true at the top, which lets the
      // stage remove the action.
      if (active && group.getChildren().size == 0 && pending.size() <= 0) {
         group.remove();

         GameScreen.instance.endEffect(effectId);

         finished = true;
      }

      return false;
   }

   /**
    * Empties the piece's tile (under its centre for a piece without one), if passable, and starts
    * its transition after the delay.
    */
   public final void releaseCell(Gem piece, float delay) {
      int column = TileGrid.toColumn(piece.centerX()), row = TileGrid.toRow(piece.centerY());
      // A piece away from its tile (in a shuffle's move or a swap) must not empty another's tile.
      if (piece.tile != null) { column = piece.tile.column; row = piece.tile.row; }

      // Impassable cells are left untouched.
      if (board.isPassable(column, row)) {
         final Tile tile = board.getTile(column, row);

         tile.setOccupant(null);
         tile.advance(delay, tile.anchorX, tile.anchorY);
      }
   }

   public void start(Gem piece, int column,  int kind, boolean hasEffect) {
      board = piece.getBoard();

      this.piece = piece;
      this.column = column;
      this.kind = kind;
      this.hasEffect = hasEffect;

      originX = piece.centerX();
      originY = piece.centerY();

      // Color 7 with any kind except 4 is replaced by a random color that still has pieces, and
      // the kind becomes 0.
      if (column == 7 && kind != 4) {
         GameBoard.getInstance().hintSolver.refresh();

         final int[] piecesLeft = GameBoard.getInstance().hintSolver.pieceCounts;
         int columnsLeft = 0;

         for (int x = 0; x < piecesLeft.length; x++) {
            if (piecesLeft[x] > 0) {
               columnsLeft++;
            }
         }

         // pick a random entry among those that still have pieces
         int minus = MathUtils.random(columnsLeft - 1);
         int x = 0;

         for (; x < piecesLeft.length; x++) {
            if (piecesLeft[x] > 0) {
               if (minus == 0) break;

               minus--;
            }
         }

         this.column = x;
         this.kind = 0;
      }

      EffectLauncher.activeMoves.put(this, pending);

      // A piece that is already removed is still registered but gets no effect id, slot or
      // sequence.
      if (piece.isRemoved()) return;

      piece.cancel();
      piece.setRemoving(true);

      effectId = GameScreen.instance.beginEffect();

      // Only the first move in an idle queue fades the dimmer in; `CompleteMoveTask` fades it out
      // when the last slot is released.
      if (!this.board.swapQueue.isActive()) this.board.dimmer.fadeIn(0.2f);

      startDelay = this.board.swapQueue.acquire();

      GameScreen.instance.addToLayer(piece, 2);
      // The sequence runs for 0.85 s: scale up over 0.1 s, hold for 0.7 s, scale back over 0.05 s,
      // then finish the move.
      piece.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f), Actions.delay(0.7f), Actions.scaleTo(1f, 1f, 0.05f), Actions.run(new CompleteMoveTask(this, piece))));
   }

   @Override
   public void reset() {
      super.reset();
      board = null;
      piece = target = null;
      initialized = finished = isMoving = active = false;
      effectId = startDelay = 0;
      elapsed = 0f;
      pending.clear();
      group.clear();
      EffectLauncher.activeMoves.remove(this);
      group.setPosition(0f, 0f);
   }
}
