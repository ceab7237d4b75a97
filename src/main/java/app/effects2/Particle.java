/*
 * A pooled sprite particle placed on the game screen's top effect layer. Each act moves it by its
 * speed and gravity, rotates, scales and fades it, and marks it finished once it leaves the
 * bounds, shrinks away or fades out. create picks random motion values, createWith takes explicit
 * ones, and setRegion derives the radius used for the bounds test. finish returns the particle to
 * the pool, and reset restores its defaults for the next obtain.
 */
package app.effects2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ReflectionPool;
import app.game.core.GameConfig;
import app.game.level.GameScreen;
import app.effects.GameBoard;
import app.board2.GameHelper;
import app.ui.util.DrawUtils;

public class Particle extends ActionList.PooledActor implements Pool.Poolable {
	/**
	 * Five times the AnimationEffect pool size.
	 */
	public static final int MAX_PARTICLES = GameConfig.gridRows * GameConfig.gridSize * 5;
	
	static {
		Pools.set(Particle.class, new ReflectionPool<Particle>(Particle.class, MAX_PARTICLES, MAX_PARTICLES));
	}
	
	public TextureRegion region;
	public boolean finished;
	public float speed;
	public float angularSpeed;
	public float spin;
	public float fadeRate;
	public float gravity;
	public float radius;
	
	public static Particle create(TextureRegion region, float x, float y) {		
		// Random whole-number ranges: speed from -320 to 320, gravity from -240 to 640, angular
		// speed from -900 to 900.
		return createWith(region,
		                  x, y, 
		                  MathUtils.random(-320, 320), 
		                  MathUtils.random(-240, 640), 
		                  MathUtils.random(-900, 900));
	}
	
	public static Particle createWith(TextureRegion region,
	                                         float x, float y, 
	                                         float speed, float gravity, float angularSpeed) {		
		Particle particle = Pools.get(Particle.class, 100).obtain();		
		if (particle.posX != x) particle.posX = x;
		if (particle.posY != y) particle.posY = y;
		particle.speed = speed;
		particle.gravity = gravity;
		particle.angularSpeed = angularSpeed;
		particle.setRegion(region);
		GameScreen.instance.addTopEffect(particle);
		return particle;
	}

	@Override
	public void draw2(Batch batch, float parentAlpha) {
		if (!finished) {
			float prevColor = batch.getPackedColor();
	        batch.setColor(1, 1, 1, alpha * GameBoard.getInstance().getColor().a);
	        DrawUtils.drawRegionScaled(batch, region, posX, posY, scaleX, rotation);
	        batch.setPackedColor(prevColor);
		}
	}	
    
	@Override public void act(float delta) {
    	if (!finished) {    		
    		float distance = speed * delta;
    		// Depth uses gravity as it stood at the start of this step, so this must come before
    		// gravity is updated below.
    		float depth = GameHelper.computeDisplacement(gravity, GameConfig.minY, delta);
    		b(distance, depth);
    		
    		// gravity changes by minY per second of elapsed time.
    		gravity += GameConfig.minY * delta;
    		
    		float rotate = angularSpeed * delta;
    		if (rotate != 0) {
    			// Java's % keeps the sign, so 350 + 20 wraps to 10 while -350 - 20 gives -10.
    			rotation = (rotation + rotate) % 360;
    		}
    		
    		// spin is a per-second change applied equally to both scales; reset sets it to 0, so
    		// scale holds unless a caller sets spin.
    		float scale = spin * delta; 
    		scaleX += scale;
    		scaleY += scale;
    		
    		// With fadeRate -2, a fully opaque particle drops to 0.01 after about 0.495 seconds.
    		alpha = MathUtils.clamp(alpha + fadeRate * delta, 0, 1);
    		
    		// The radius margin keeps a particle alive until it is fully past the left, right or
    		// bottom edge; there is no test against the top.
    		if (posX < -radius || posX > GameConfig.screenHeight + radius || 
    			posY < -radius ||
    			scaleX <= 0.01 || alpha <= 0.01f) {
    			finished = true;
    		}
    	}
    }

	@Override
	public boolean isFinished() {
		return finished;
	}
	
	@Override
	public void finish() {
		Pools.free(this);
	}
	
	public void setRegion(TextureRegion region) {
    	this.region = region;       
        // Radius is the region's diagonal in pixels, so a 30 by 40 region gives 50.
        radius = (float)Math.sqrt(region.getRegionWidth() * region.getRegionWidth() + region.getRegionHeight() * region.getRegionHeight());
    }
	
    /**
     * Overrides the motion values after creation.
     */
    public void setMotion(float speed, float gravity, float angularSpeed) {
		this.speed = speed;
		this.gravity = gravity;
		this.angularSpeed = angularSpeed;
	}
    
	@Override
	public void reset() {
		finished = false;
		region = null;		
		fadeRate = 0;
		spin = 0;
		alpha = 1;
		scaleX = 1;
		scaleY = 1;
	}    
}
