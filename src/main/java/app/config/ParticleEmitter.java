package app.config;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.badlogic.gdx.utils.Pools;

/**
 * Holds the spawners that own the particles.
 */
public class ParticleEmitter {
	public Array<ParticleSpawner> spawners;

	public ParticleEmitter(ParticleSpawner... spawners) {
		this.spawners = new Array<ParticleSpawner>(spawners);
	}
	public static interface EmitterConfig {

	}
	public static abstract class ParticleSpawner {
		/**
		 * Unordered array, initial capacity 32: removals may reorder the particles.
		 */
		public Array<Particle> particles = new Array<Particle>(false, 32);

		public abstract void update (float delta);

		public abstract boolean shouldRemove (Particle particle, float delta);

		/** Ages the particle by delta: true once it is done and is to be removed (shouldRemove). */
		public boolean updateParticle (Particle particle, float delta) {
			return shouldRemove(particle, delta);
		}

		/** Spawns the particles due this frame (update). */
		public void emit (float delta) {
			update(delta);
		}
	}

	public static class Particle implements Poolable {
		public float x;
		public float y;

		public float accelerationX;
		public float accelerationY;

		public float size;
		public float halfSize;
		public float negativeHalfSize;

		public float rotation;
		public float rotationSpeed;

		public Color color;

		public float alpha = 1;

		public float velocityX;
		public float velocityY;

		public TextureRegion region;

		/** Confetti's paper flip: scaleX swings between -1 and 1 at flipSpeed per second. */
		public float flipSpeed;
		public float scaleX;
		/** Width as a share of size (the height). */
		public float widthRatio;
		/** Shifts the rotation origin sideways from the centre, so the particle swirls. */
		public float originOffsetX;

		/**
		 * Reset clears nothing, so pooled particles keep old values until the spawner overwrites
		 * them.
		 */
		@Override
		public void reset () {

		}
	}

	public static class RainConfig implements EmitterConfig
	{
		public float minX;
		public float maxX;
		public float minY;
		public float maxY;
		public float minVelocityX;
		public float maxVelocityX;
		public float minVelocityY;
		public float maxVelocityY;
		public float minScale;
		public float maxScale;
		public Color[] colors;
		public TextureRegion[] regions;
	}

	/**
	 * Keeps targetCount particles alive: update tops up the count and shouldRemove lowers it.
	 */
	public static class RainSpawner extends ParticleSpawner
	{
		public int targetCount;
		public EmitterConfig config;
		public Rectangle bounds;
		public int spawnedCount = 0;

		public RainSpawner(EmitterConfig config, Rectangle bounds, int particleCount)
		{
			this.bounds = bounds;
			this.targetCount = particleCount;
			this.config = config;
			// Fills to the target count straight away.
			update(0);
		}

		@Override public void update(float delta)
		{
			while (spawnedCount < targetCount)
			{
				// New particles start on the top edge at a random x within the bounds.
				float x = MathUtils.random(bounds.x, bounds.x + bounds.width);
				float y = bounds.y + bounds.height;

				RainConfig c = (RainConfig) config;

				// Config ranges map to fields as follows: minX..maxX gives size, minY..maxY
				// widthRatio, minVelocityX..maxVelocityX rotationSpeed, minVelocityY..maxVelocityY
				// flipSpeed, and minScale..maxScale velocityX.
				float size = MathUtils.random(c.minX, c.maxX);
                float velY = MathUtils.random(c.minY, c.maxY);
				float velX = MathUtils.random(c.minVelocityX, c.maxVelocityX);
				float velR = MathUtils.random(c.minVelocityY, c.maxVelocityY);
                float sc = MathUtils.random(c.minScale, c.maxScale);

				// random(int) is inclusive, giving an index from 0 to length - 1; colors and
				// regions must not be empty.
				Color col = c.colors[MathUtils.random(c.colors.length - 1)];
				TextureRegion r = c.regions[MathUtils.random(c.regions.length - 1)];

				// Pool keeps at most 100 free particles.
				Particle particle = Pools.get(Particle.class, 100).obtain();

				particle.size = size;
				particle.widthRatio = velY;
                particle.negativeHalfSize = -velX;
                particle.rotationSpeed = velX;
                particle.alpha = 1;
				particle.flipSpeed = velR;
				particle.color = col;
				particle.velocityX = sc;
				particle.region = r;

				// Centres the particle on the spawn point by subtracting half its size.
				if (particle.x != x - size / 2) particle.x = x - size / 2;
                if (particle.y != y) particle.y = y;

				// add some gaussian randomness to it
				particle.accelerationY = (float) (MathUtils.random.nextGaussian() * 30);
				particle.originOffsetX = (float) (MathUtils.random.nextGaussian() * 50);
				// Falling speed: Gaussian spread around -90, capped at -5; a draw of 3 gives 0, which
				// becomes -5.
				particle.velocityY = (float) (MathUtils.random.nextGaussian() * 30) - 90.0f;
				particle.velocityY = Math.min(particle.velocityY, -5);

				spawnedCount++;
				particles.add(particle);
			}
		}

		@Override
		public boolean shouldRemove(Particle particle, float delta) {
			if (particle.x + particle.size > bounds.x + bounds.width)
			{
				spawnedCount--;
				return true;
			}
			else if (particle.x - particle.size < bounds.x)
			{
				spawnedCount--;
				return true;
			}
			else if (particle.y + (particle.size * particle.widthRatio) < bounds.y)
			{
				spawnedCount--;
				return true;
			}
			return false;
		}
	}
}
