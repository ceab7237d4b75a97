package reveal;

import d.b.a.q.q.b;
import d.b.a.q.q.s;
import d.b.a.v.y;
import app.effects.GameBoard;
import game.effects.actions.BoardEffects;
import com.dravorio.game.core.board.effects.BoardEffect;
import app.ui.util.DrawUtils;

/**
 * Draws the current frame of a shared animation as up to four strips, one per enabled side, then
 * an outline frame on top.
 */
public class RevealEffect extends BoardEffect.PooledActor {
   public float elapsed;
   public final s buffer = new s();
   public boolean finished = false, hasLeft, hasRight, hasTop, hasBottom;
   public int leftAmount, rightAmount, topAmount, bottomAmount;

   @Override
   public void draw4(b batch, float parentAlpha) {
      if (!finished) {
         final float x = posX, y = posY;
         final s revealRegion = (s) BoardEffects.sharedAsset.a(elapsed);
         final int regionWidth = revealRegion.f, regionHeight = revealRegion.g;
         final float offset = -regionWidth * 0.5f;
         final float color = batch.D();

         batch.K(1f, 1f, 1f, GameBoard.getInstance().getColor().d_4 * parentAlpha);

         if (hasTop) {
            final int amount = Math.min(topAmount, regionHeight);
            // Each strip is the last amount rows of the frame, clamped to the frame height so a
            // larger amount never reaches past the region.
            buffer.e(revealRegion, 0, regionHeight - amount, regionWidth, amount);
            batch.v(buffer, x + offset, y + 0f, regionWidth, amount);
         }

         if (hasRight) {
            final int amount = Math.min(rightAmount, regionHeight);
            buffer.e(revealRegion, 0, regionHeight - amount, regionWidth, amount);
            // The same strip is rotated about (-offset, 0), the frame's horizontal centre: 90
            // degrees for the right side, 180 for the left, -90 for the bottom.
            batch.s(buffer, x + offset, y + 0f, -offset, 0, regionWidth, amount, 1f, 1f, 90f);
         }

         if (hasLeft) {
            final int amount = Math.min(leftAmount, regionHeight);
            buffer.e(revealRegion, 0, regionHeight - amount, regionWidth, amount);
            batch.s(buffer, x + offset, y + 0f, -offset, 0, regionWidth, amount, 1f, 1f, 180f);
         }

         if (hasBottom) {
            final int amount = Math.min(bottomAmount, regionHeight);
            buffer.e(revealRegion, 0, regionHeight - amount, regionWidth, amount);
            batch.s(buffer, x + offset, y + 0f, -offset, 0, regionWidth, amount, 1f, 1f, -90f);
         }

         // Cleared after use so the buffer keeps no reference to the frame's texture between
         // draws.
         buffer.a = null;
         final s shadowOutline = (s) BoardEffects.cachedAssetB.a(elapsed);
         DrawUtils.drawRegion(batch, shadowOutline, x, y, 0);
         batch.C(color);
      }
   }

   @Override
   public void act(float dt) {
      if (!finished) {
         elapsed += dt;
         // Ends once elapsed passes the a_5 length times 0.05 s; a length of 20 ends it after 1 s.
         if (elapsed > (BoardEffects.sharedAsset.a_5).length * 0.05f) finished = true;
      }
   }

   @Override
   public boolean isFinished() {
      return finished;
   }

   @Override
   public void finish() {
      y.a(this);
   }

   @Override
   public void reset() {
      finished = false;
      elapsed = 0f;
   }
}
