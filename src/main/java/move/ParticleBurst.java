/*
 * Pooled actor that sprays dots along a Bézier path from a move's origin toward one piece. Each
 * frame it ages its particles and frees the expired ones to `EffectLauncher.pool`. While the path
 * time lasts, it spawns particles around the current point on the path. Once the path is done and
 * every particle has expired, it removes itself from its group and returns to the pool; that
 * empties the group which `PieceMoveAction` watches.
 */
package move;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import app.effects.GameBoard;
import app.ui.util.BezierCurve;

public class ParticleBurst extends Actor implements Pool.Poolable {
   public TextureRegion dotRegion, sparkRegion;
   /**
    * Unordered, so `removeIndex` fills a removed slot with the last element rather than shifting
    * the rest.
    */
   public Array<Particle> particles = new Array<>(false, 128);
   public float startX, startY;
   public float elapsed, duration;
   public int spawnCount;
   public BezierCurve texture;

   @Override
   public void act(float delta) {
      super.act(delta);

      // Every expired particle is freed; iteration runs backwards so removing one skips none.
      for (int i = particles.size - 1; i >= 0; i--) {
         final Particle next = particles.get(i);
         next.age += delta;

         if (next.age >= next.lifetime) {
            particles.removeIndex(i);

            EffectLauncher.pool.free(next);
         }
      }

      // This check stops `elapsed` one step past `duration`, so the following check fails from
      // then on.
      if (elapsed <= duration) {
         elapsed += delta;
      }

      if (elapsed <= duration) {
         // Spawning keeps pace at 350 per second of elapsed time; for example, at elapsed 0.1 the
         // count is brought up to 35, filling any gap from a long frame.
         final int targetCount = (int) ((elapsed) * 350);

         if (spawnCount < targetCount) {
            // The path point is scaled by `startY` (the distance over the curve's end x) and
            // rotated by `startX` degrees, so fraction 1 lands on the target's offset from the
            // origin.
            final float fraction = MathUtils.clamp(elapsed / duration, 0f, 1f);
            final Vector2 position = texture.valueAt(fraction);
            position.scl(startY);
            position.rotateDeg(startX);

            do {
               final Particle particle = EffectLauncher.pool.obtain();
               particle.posX = position.x + MathUtils.random(-5f, 5f);
               particle.posY = position.y + MathUtils.random(-5f, 5f);
               particle.type = MathUtils.random(2) == 0 ? 0 : 1;
               // A negative age delays a particle by up to 0.05 s; `draw` skips it until its age
               // reaches zero.
               particle.age = -MathUtils.random(0.05f);
               particle.lifetime = 0.2f + MathUtils.random(0.3f);

               // `random(100)` returns 0 to 100 inclusive, so about 2 in 101 particles become a
               // scattered, longer-lived large dot.
               if (MathUtils.random(100) < 2) {
                  particle.posX += MathUtils.random(-20f, 20f);
                  particle.posY += MathUtils.random(-20f, 20f);
                  particle.lifetime += MathUtils.random(0.3f, 0.5f);
                  particle.type = 0;
               }

               particles.add(particle);
               spawnCount++;
            } while (spawnCount < targetCount);
         }
      } else if (particles.size <= 0) {
         remove();

         Pools.free(this);
      }
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      final float X = getX(), Y = getY();
      final float color = batch.getPackedColor();

      // Fades with the board's alpha; the batch's packed color is saved beforehand and restored
      // afterwards.
      batch.setColor(1f, 1f, 1f, GameBoard.getInstance().getColor().a * parentAlpha);

      for (final Particle pt : particles) {
         if (pt.age >= 0f) {
            if (pt.type == 0) {
               batch.draw(dotRegion, X + pt.posX - 18f, Y + pt.posY - 18f, 36f, 36f);
            } else {
               batch.draw(sparkRegion, X + pt.posX - 2f, Y + pt.posY - 2f, 4f, 4f);
            }
         }
      }
      batch.setPackedColor(color);
   }

   @Override
   public void reset() {
      // Returns any particles still alive to the shared pool before the list is emptied.
      EffectLauncher.pool.freeAll(particles);
      particles.clear();
      dotRegion = sparkRegion = null;
      elapsed = 0f;
      spawnCount = 0;
   }
}
