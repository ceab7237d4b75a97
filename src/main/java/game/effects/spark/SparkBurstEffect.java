/*
 * Spawns a burst of count spark particles into a layer. run takes each particle from the shared
 * Particle2 pool and places it within 12 units of the centre on each axis. It then gives the
 * particle random speed and spin, damping, growth, delay and gravity, and appends it to the
 * layer's actor list. All settings are fixed at construction, so every run call adds a burst with
 * the same centre, region and size.
 */
package game.effects.spark;

import app.effects.action.RunOnceAction;
import app.effects2.ActionList;
import app.effects2.Particle2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SparkBurstEffect extends RunOnceAction {
    public final ActionList layer;
    public final TextureRegion region;
    public final float centerX, centerY;
    public final int count;

    public SparkBurstEffect(float centerX, float centerY, TextureRegion region, int count, ActionList layer) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.region = region;
        this.count = count;
        this.layer = layer;
    }

    @Override
    public void run() {
        float centerX = this.centerX;
        float centerY = this.centerY;
        TextureRegion region = this.region;
        int count = this.count;
        ActionList layer = this.layer;

        // Pre-decrement runs the body exactly count times; a count of zero or less adds nothing.
        while (--count >= 0) {
            float noiseX = MathUtils.random(-12f, 12f);
            float noiseY = MathUtils.random(-12f, 12f);
            float duration = MathUtils.random(0.3f, 0.5f);
            float vx = MathUtils.random(-300, 300);
            float vy = MathUtils.random(-300, 300);
            float vr = MathUtils.random(400, 900);

            // The pool for Particle2 keeps at most 100 free instances; a reused particle may carry
            // old values, so the fields below are written on every spawn.
            Particle2 particle = (Particle2) Pools.get(Particle2.class, 100).obtain();

            if (particle.posX != centerX + noiseX) {
                particle.posX = centerX + noiseX;
            }

            if (particle.posY != centerY + noiseY) {
                particle.posY = centerY + noiseY;
            }
            particle.velocityX = vx;
            particle.velocityY = vy;
            particle.spin = vr;
            particle.fadeRate = (-1 / duration);
            particle.region = region;

            // Velocity values are drawn fresh here; the vertical range of -200 to 300 leans
            // upward.
            particle.setVelocity(MathUtils.random(-300, 300), MathUtils.random(-200, 300), MathUtils.random(400, 900));
            particle.velocityDamping = particle.spinDamping = .3f;
            particle.scaleX = 1;
            particle.scaleY = 1;
            particle.fadeRate = 0;
            particle.growth = -MathUtils.random(2f, 3f);
            particle.delay = .1f;
            particle.gravity = -500;

            layer.actors.add(particle);
        }
    }
}
