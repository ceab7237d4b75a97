/*
 * A pooled sprite particle that moves under gravity, spins, grows and fades. createWith takes one
 * from a pool that keeps up to 100 free instances, places it and hands it to the game screen's top
 * effects. Each act moves and ages it, and it marks itself done once alpha or scale nears zero.
 * finish then frees it to the pool, whose reset restores the defaults.
 */
package app.effects2;

import app.board2.GameHelper;
import app.game.level.GameScreen;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class Particle2 extends ActionList.PooledActor implements Pool.Poolable
{
	public TextureRegion region;
	public float velocityX;
	public float velocityY;
	public float spin;
	public float fadeRate;
	public float velocityDamping;
	public float spinDamping;
	/**
	 * This value is added to velocityY every second, so a negative value pulls the particle toward
	 * lower y.
	 */
	public float gravity = -500;
	public float growth;
	public float life;
	public float delay;
	public boolean additive;
	public boolean done;

	// draws the particle with its current alpha
	@Override
	public void draw2(Batch batch, float parentAlpha)
	{
		if(done) return;

		// The packed colour and blend functions are saved here and put back after drawing, so this
		// particle's alpha and blend pair do not reach later draws on the same batch.
		float temp = batch.getPackedColor();
		batch.setColor(1, 1, 1, alpha);
		int blendSrc = batch.getBlendSrcFunc();
		int blendDst = batch.getBlendDstFunc();
		if(additive) batch.setBlendFunction(770, 1);
		// Only scaleX is passed, so the particle is drawn with one uniform scale.
		DrawUtils.drawRegionScaled(batch, region, posX, posY, scaleX, rotation);
		if(additive) batch.setBlendFunction(blendSrc, blendDst);
		batch.setPackedColor(temp);
	}

	@Override
	public void act(float delta)
	{
		if(done) return;

		// The vertical displacement uses velocityY before gravity updates it on the next line, so
		// each step starts from the velocity the step began with.
		b(velocityX * delta, GameHelper.computeDisplacement(velocityY, gravity, delta));
		velocityY += gravity * delta;
		float spin = this.spin * delta;
		// Java's % keeps the sign, so rotation stays strictly between -360 and 360 in either spin
		// direction.
		if(spin != 0) rotation = (rotation + spin) % 360;
		if(delay <= 0)
		{
			scaleX += growth * delta;
			scaleY += growth * delta;
		}
		// Alpha changes only after life has run out. With fadeRate -2 and delta 0.1, alpha drops
		// by 0.2 per step and is clamped to 0..1.
		if(life <= 0) alpha = MathUtils.clamp(alpha + fadeRate * delta, 0, 1);
		// Done is set when alpha is within 0.03 of zero or scaleX is at most 0.03, so a particle
		// that shrinks through negative growth also ends.
		if(MathUtils.isZero(alpha, 0.03f) || scaleX <= 0.03f)
		{
			done = true;
		}
		// Damping removes a fraction per call, not per second: with velocityDamping 0.1, each step
		// keeps 90% of the velocity.
		velocityX = velocityX - velocityDamping * velocityX;
		velocityY = velocityY - velocityDamping * velocityY;
		this.spin = this.spin - spinDamping * this.spin;
		life -= delta;
		delay -= delta;
	}

	@Override
	public boolean isFinished()
	{
		return done;
	}

	@Override
	public void finish()
	{
		Pools.free(this);
	}

	/**
	 * Takes a particle from the pool, places it at (x, y) with the given region, velocity and spin,
	 * and adds it to the screen's top effects.
	 */
	public static Particle2 createWith(TextureRegion region, float x, float y, float velocityX, float velocityY, float spin)
	{
		Particle2 particle = Pools.get(Particle2.class, 100).obtain();
		particle.posX = x;
		particle.posY = y;
		particle.region = region;
		particle.setVelocity(velocityX, velocityY, spin);
		GameScreen.instance.addTopEffect(particle);
		return particle;
	}

	public void setVelocity(float velocityX, float velocityY, float spin)
	{
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		this.spin = spin;
	}

	@Override
	public void reset()
	{
		done = false;
		region = null;
		velocityX = velocityY = spin = 0;
		fadeRate = growth = velocityDamping = spinDamping = 0;
		life = delay = 0;
		gravity = -500;
		additive = false;
		scaleX = 1f;
		scaleY = 1f;
		setAngle(0);
		if(posX != 0 || posY != 0) posX = posY = 0;
		alpha = 1;
	}
}
