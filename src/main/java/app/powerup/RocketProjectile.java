/*
 * Pooled actor that accelerates a rocket sprite upward from startY to targetY inside a
 * scissor-clipped band and draws a spark trail that follows it. After the rocket passes targetY it
 * is no longer drawn, but the actor stays two more seconds so the trail can finish, then frees
 * both itself and the effect.
 */
package app.powerup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class RocketProjectile extends Actor implements Pool.Poolable {
    public Rectangle clipBounds = new Rectangle();
    public Rectangle scissors = new Rectangle();
    public ParticleEffectPool.PooledEffect effect;
    public float currentY;
    public float startY;
    public float velocity;
    public float acceleration;
    public float offsetX;
    public float rocketWidth;
    public float rocketHeight;
    public TextureRegion region;
    public float targetY;
    public float elapsed;
    public float startVelocity;

    @Override
    public void act(float f) {
        super.act(f);
        float oldVelocity = this.velocity;
        // Position uses the velocity from before this frame's update (explicit Euler); e.g. at
        // acceleration 640 and f = 0.016 the velocity after the first frame is 10.24.
        this.currentY = oldVelocity * f + this.currentY;
        this.velocity = this.acceleration * f + oldVelocity;
        ParticleEffect trail = this.effect;
        float x = getX() + this.offsetX;
        // The trail is centred horizontally on the rocket at its current base.
        trail.setPosition(this.rocketWidth / 2.0f + x, getY() + this.currentY);
        // lingers two seconds after reaching the top so the trail can fade
        if (this.currentY >= this.targetY && (this.elapsed += f) >= 2.0f) {
            remove();
            // Pool.free calls reset, which rewinds currentY, velocity and elapsed; the effect is
            // freed separately right after.
            Pools.free(this);
            this.effect.free();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushes earlier sprites so the scissor below clips only this actor's drawing.
        batch.flush();
        getStage().calculateScissors(this.clipBounds, this.scissors);
        if (ScissorStack.pushScissors(this.scissors)) {
            float oldColor = batch.getPackedColor();
            batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
            // The sprite is hidden once it reaches the target, while the trail keeps drawing.
            if (this.currentY < this.targetY) {
                batch.draw(this.region, getX() + this.offsetX, getY() + this.currentY, this.rocketWidth, this.rocketHeight);
            }
            this.effect.draw(batch, ((AndroidGraphics) Gdx.graphics).getDeltaTime());
            batch.setPackedColor(oldColor);
            // Sets standard alpha blending (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA) again after the
            // particle effect draws.
            batch.setBlendFunction(770, 771);
            ScissorStack.popScissors();
        }
    }

    @Override
    public void reset() {
        // Relies on startY and startVelocity from the previous launch; RocketPowerup sets these
        // after each obtain.
        this.currentY = this.startY;
        this.velocity = this.startVelocity;
        this.elapsed = 0.0f;
    }
}
