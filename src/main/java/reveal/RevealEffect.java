/*
 * Pooled board effect that plays a reveal animation at its position for one run of its frames.
 * Each side flag draws a strip of the current frame, taken from the frame's last rows and capped
 * at the frame's height. The strip is rotated about its bottom centre, by 0, 90, 180 or -90
 * degrees for top, right, left and bottom. An outline frame is drawn over the strips. Once the
 * time passes the frame count times 0.05 s, it stops drawing and reports itself finished so the
 * list frees it.
 */
package reveal;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pools;
import app.effects.GameBoard;
import game.effects.actions.BoardEffects;
import app.effects2.ActionList;
import app.ui.util.DrawUtils;

public class RevealEffect extends ActionList.PooledActor {
   public float elapsed;
   public final TextureRegion buffer = new TextureRegion();
   public boolean finished = false, hasLeft, hasRight, hasTop, hasBottom;
   /**
    * Strip heights in pixels; a value larger than the frame's height is capped to that height.
    */
   public int leftAmount, rightAmount, topAmount, bottomAmount;

   @Override
   public void draw2(Batch batch, float parentAlpha) {
      if (!finished) {
         final float x = posX, y = posY;
         final TextureRegion revealRegion = (TextureRegion) BoardEffects.sharedAsset.getKeyFrame(elapsed);
         final int regionWidth = revealRegion.getRegionWidth(), regionHeight = revealRegion.getRegionHeight();
         // Shifts each strip left by half its width, so it is centred on `x`.
         final float offset = -regionWidth * 0.5f;
         final float color = batch.getPackedColor();

         batch.setColor(1f, 1f, 1f, GameBoard.getInstance().getColor().a * parentAlpha);

         if (hasTop) {
            final int amount = Math.min(topAmount, regionHeight);
            // With a frame 64 high and `topAmount` 20, the strip is the frame's last 20 rows,
            // drawn 20 units tall.
            buffer.setRegion(revealRegion, 0, regionHeight - amount, regionWidth, amount);
            batch.draw(buffer, x + offset, y + 0f, regionWidth, amount);
         }

         if (hasRight) {
            final int amount = Math.min(rightAmount, regionHeight);
            buffer.setRegion(revealRegion, 0, regionHeight - amount, regionWidth, amount);
            // Rotation is about (-offset, 0), the strip's bottom centre, so every side's strip
            // turns about the same point.
            batch.draw(buffer, x + offset, y + 0f, -offset, 0, regionWidth, amount, 1f, 1f, 90f);
         }

         if (hasLeft) {
            final int amount = Math.min(leftAmount, regionHeight);
            buffer.setRegion(revealRegion, 0, regionHeight - amount, regionWidth, amount);
            batch.draw(buffer, x + offset, y + 0f, -offset, 0, regionWidth, amount, 1f, 1f, 180f);
         }

         if (hasBottom) {
            final int amount = Math.min(bottomAmount, regionHeight);
            buffer.setRegion(revealRegion, 0, regionHeight - amount, regionWidth, amount);
            batch.draw(buffer, x + offset, y + 0f, -offset, 0, regionWidth, amount, 1f, 1f, -90f);
         }

         // Drops the buffer's reference to the animation texture until the next draw sets it
         // again.
         buffer.setTexture(null);
         final TextureRegion shadowOutline = (TextureRegion) BoardEffects.cachedAssetB.getKeyFrame(elapsed);
         DrawUtils.drawRegion(batch, shadowOutline, x, y, 0);
         batch.setPackedColor(color);
      }
   }

   @Override
   public void act(float dt) {
      if (!finished) {
         elapsed += dt;
         // At 0.05 s per frame, a 10-frame animation finishes once `elapsed` passes 0.5.
         if (elapsed > (BoardEffects.sharedAsset.getKeyFrames()).length * 0.05f) finished = true;
      }
   }

   @Override
   public boolean isFinished() {
      return finished;
   }

   @Override
   public void finish() {
      // Returning to the pool calls `reset`, which makes the effect ready to play again.
      Pools.free(this);
   }

   @Override
   public void reset() {
      finished = false;
      elapsed = 0f;
   }
}
