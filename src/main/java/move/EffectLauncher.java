/*
 * Starts a piece move and holds the shared data its particle bursts use. `launch` takes a pooled
 * `PieceMoveAction`, records whether the target can still be taken, and stops the target if so. It
 * then starts the move on the piece and adds the action to the board.
 */
package move;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;
import app.game.state.SoundEffects;
import app.ui.util.BezierCurve;
import app.gem.effects.Gem;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class EffectLauncher {
   /**
    * Each curve runs from the origin to a point on the x axis; a burst scales and rotates one of
    * them so its end meets a piece.
    */
   public static BezierCurve[] frames = {
           BezierCurve.quadratic(0f, 0f, 35.32f, 64.17f, 83.49f, 0f),
           BezierCurve.quadratic(0f, 0f, 52.26f, 9.71f, 121.04f, 0f),
           BezierCurve.quadratic(0f, 0f, 84.53f, -132.21f, 267.88f, 0f),
           BezierCurve.cubic(0f, 0f, 135.00f, 129.00f, 187.31f, -135.46f, 325.00f, 0f),
           BezierCurve.cubic(0f, 0f, 199.86f, -52.03f, 217.12f, 73.39f, 332.21f, 0f),
           BezierCurve.cubic(0f, 0f, 186.71f, -195.04f, 202.98f, 234.66f, 429.28f, 0f)
   };
   /**
    * Each entry matches the end x of the curve at the same index in `frames`; a burst divides its
    * distance by this value to get its scale.
    */
   public static float[] frameDistances = {83.49f, 121.04f, 267.88f, 325.00f, 332.21f, 429.28f};
   /**
    * Shared by every burst; its initial capacity and its maximum are both 1024.
    */
   public static Pool<Particle> pool = new ReflectionPool<Particle>(Particle.class, 1024, 1024);

   /**
    * Maps each started move to its list of pending pieces; entries are put in `start` and removed
    * in `reset`.
    */
   public static Map<PieceMoveAction, LinkedList<Gem>> activeMoves = new HashMap<>();

   public static void launch(Gem piece, Gem target, boolean hasEffect) {
      final PieceMoveAction pieceMove = Actions.action(PieceMoveAction.class);
      pieceMove.target = target;
      pieceMove.isMoving = !target.isRemoved() && !target.isLocked();

      if (pieceMove.isMoving) {
         target.halt();
         target.cancel();
      }

      pieceMove.start(piece, target.color, target.kind, hasEffect);
      // Adding the action to the board makes the stage call its `act` on each frame.
      piece.getBoard().addAction(pieceMove);

      SoundEffects.playSound(55);
   }
}
