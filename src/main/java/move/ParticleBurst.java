package move;

import d.b.a.q.q.b;
import d.b.a.q.q.s;
import d.b.a.s.g_2;
import d.b.a.s.n;
import d.b.a.v.x;
import d.b.a.v.y;
import app.effects.GameBoard;
import app.ui.util.BezierCurve;

/**
 * Sprays particles along a Bezier path from its position, then removes itself once spawning has
 * stopped and every particle has expired.
 */
public class ParticleBurst extends d.b.a.u.a.b implements x.a {
   public s dotRegion, sparkRegion;
   public d.b.a.v.a<Particle> particles = new d.b.a.v.a<>(false, 128);
   public float startX, startY;
   public float elapsed, duration;
   public int spawnCount;
   public BezierCurve texture;

   @Override
   public void act(float delta) {
      super.act(delta);

      // At most one expired particle is freed per frame; the break also ends iteration right after
      // the array is changed.
      for (final Particle next : particles) {
         next.age += delta;

         if (next.age >= next.lifetime) {
            particles.s(next, true);

            EffectLauncher.pool.free(next);

            break;
         }
      }

      if (elapsed <= duration) {
         elapsed += delta;
      }

      if (elapsed <= duration) {
         // About 350 particles per second: at elapsed 0.1 s the target is 35.
         final int targetCount = (int) ((elapsed) * 350);

         if (spawnCount < targetCount) {
            final float fraction = g_2.c(elapsed / duration, 0f, 1f);
            // The curve point is taken at elapsed / duration and adjusted by startY and startX,
            // which PieceMoveAction sets as a distance scale and an angle in degrees.
            final n position = texture.valueAt(fraction);
            position.h(startY);
            position.g(startX);

            do {
               final Particle particle = EffectLauncher.pool.obtain();
               particle.posX = position.a_5 + g_2.l(-5f, 5f);
               particle.posY = position.b + g_2.l(-5f, 5f);
               particle.type = g_2.m(2) == 0 ? 0 : 1;
               // A negative age delays the particle; draw skips it until age reaches 0.
               particle.age = -g_2.k(0.05f);
               particle.lifetime = 0.2f + g_2.k(0.3f);

               // These particles are scattered further, live longer and are always dots.
               if (g_2.m(100) < 2) {
                  particle.posX += g_2.l(-20f, 20f);
                  particle.posY += g_2.l(-20f, 20f);
                  particle.lifetime += g_2.l(0.3f, 0.5f);
                  particle.type = 0;
               }

               particles.b(particle);
               spawnCount++;
            } while (spawnCount < targetCount);
         }
      } else if (particles.b <= 0) {
         remove();

         y.a(this);
      }
   }

   @Override
   public void draw(b batch, float parentAlpha) {
      final float X = getX(), Y = getY();
      final float color = batch.D();

      batch.K(1f, 1f, 1f, GameBoard.getInstance().getColor().d_4 * parentAlpha);

      for (final Particle pt : particles) {
         if (pt.age >= 0f) {
            if (pt.type == 0) {
               // Dots are 36 by 36 and sparks 4 by 4, both centred on the particle position.
               batch.v(dotRegion, X + pt.posX - 18f, Y + pt.posY - 18f, 36f, 36f);
            } else {
               batch.v(sparkRegion, X + pt.posX - 2f, Y + pt.posY - 2f, 4f, 4f);
            }
         }
      }
      batch.C(color);
   }

   @Override
   public void reset() {
      // Particles go back to the shared pool before the array is cleared.
      EffectLauncher.pool.freeAll(particles);
      particles.clear();
      dotRegion = sparkRegion = null;
      elapsed = 0f;
      spawnCount = 0;
   }
}
