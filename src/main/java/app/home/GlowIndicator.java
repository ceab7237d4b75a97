/*
 * Plays a glow skeleton animation taken from a crown button. The skeleton and animation state are
 * wrapped in a child SkeletonActor. The glow fires once after a random delay and then at random
 * intervals. Drawing switches to the app's polygon batch for the children.
 */
package app.home;

import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.ui.meta.CrownButton;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.utils.SkeletonActor;

public class GlowIndicator extends SimpleActor {
	public Skeleton source;
	public AnimationState glowAnimation;
	public SkeletonActor transform;
	public CrownButton source2;
	
	public float glowDelay;
	
	public GlowIndicator(CrownButton _source) {
		source2 = _source;
		source = source2.overlay;
		
		glowAnimation = source2.sound;
		// Clears any running animations so nothing plays until the first timed glow.
		glowAnimation.setEmptyAnimations(0f);
		
		transform = new SkeletonActor();
		transform.setRenderer(App.instance.camera);
		transform.setSkeleton(source);
		transform.setAnimationState(glowAnimation);
		
		// The first glow comes after 2 to 5 seconds; act then restarts the countdown at 3 to 6
		// seconds after each glow.
		glowDelay = 2 + MathUtils.random(3f);
		
		addActor(transform);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(glowDelay <= 0) {
			glowDelay = 3 + MathUtils.random(3f);
			glowAnimation.setAnimation(0, "glowSize", false);
		}
		
		glowDelay -= delta;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		PolygonSpriteBatch adapter = App.instance.atlasManager;
		adapter.setProjectionMatrix(batch.getProjectionMatrix());
		applyTransform(adapter, computeTransform());
		// The caller's batch is ended before the polygon batch begins and restarted after it ends,
		// so only one batch draws at a time and the order with siblings is kept.
		batch.end();
		adapter.begin();
		drawChildren(adapter, parentAlpha);
		resetTransform(adapter);
		adapter.end();
		batch.begin();
	}
}
