/*
 * Plays a Spine chest skeleton inside a 221×88 actor, firing one of three non-looping glow
 * animations at random intervals and drawing the skeleton through a separate polygon batch. The
 * constructor builds a fixed offset matrix, mirrored when the chest data is opened, and wires the
 * supplied skeleton and animation state into a child SkeletonActor. act counts down the timer, and
 * draw swaps batches, combining the group's world transform with that offset before drawing the
 * child.
 */
package app.home;

import app.game.core.GameApp;
import d.e.a.a.actor.SimpleActor;
import app.ui.meta.MetaButton;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.utils.SkeletonActor;

public class ChestAnimationActor extends SimpleActor
{
	public ChestAnimationActor(MetaButton chestData)
	{

		this.chestData = chestData;

		transformA = new Matrix4();
		transformA.idt();

		transformB = new Matrix4();
		transformB.idt();
		// Setting the x scale entry to -1 flips the skeleton left to right.
		if (this.chestData.opened)
		{
			// mirror horizontally
			transformB.val[0] = -1f;
		}

		transformC = new Matrix4();
		transformC.idt();
		// 110.5 and 44 are half of the 221×88 size set below, so the skeleton sits at the actor's
		// centre and any mirroring turns about that centre.
		transformC.translate(110.5f, 44f, 0.0f);
		transformC.mul(transformB);

		skeleton = chestData.overlay;
		animationState = chestData.sound;

		// Clears track 0 so the first glow starts from nothing.
		animationState.setEmptyAnimations(0);
		skeletonRenderer = new SkeletonActor();

		skeletonRenderer.setRenderer(GameApp.instance.camera);
		skeletonRenderer.setSkeleton(skeleton);
		skeletonRenderer.setAnimationState(animationState);

		// The first glow fires after 1 to 4 seconds.
		idleTimer = 1f + MathUtils.random(3f);

		addActor(skeletonRenderer);

		setSize(221f, 88);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);

		// play a random glow animation every few seconds
		if (idleTimer <= 0f)
		{
			// Later glows are spaced 3 to 4 seconds apart.
			idleTimer = 3f + MathUtils.random(1f);
			// MathUtils.random(int) is inclusive, so length - 1 gives an index from 0 to 2,
			// covering each of the three names.
			final int selectedIdx = MathUtils.random(GLOW_ANIM_NAMES.length - 1);
			animationState.setAnimation(0, GLOW_ANIM_NAMES[selectedIdx], false);
		}

		idleTimer -= delta;

	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// the skeleton is drawn through a separate batch
		batch.end();
		PolygonSpriteBatch skeletonBatch = GameApp.instance.atlasManager;
		// The projection is copied into the reused transformA rather than a new matrix on every
		// frame.
		transformA.set(batch.getProjectionMatrix());
		skeletonBatch.setProjectionMatrix(transformA);
		// computeTransform rebuilds the group's world matrix on each call, so multiplying
		// transformC into it in place does not build up across frames.
		Matrix4 transform = computeTransform();
		transform.mul(transformC);
		// Projection and transform must be set before begin so the skeleton follows this actor's
		// position, rotation and scale.
		applyTransform(skeletonBatch, transform);
		skeletonBatch.begin();
		drawChildren(skeletonBatch, parentAlpha);
		skeletonBatch.end();
		// Restarts the stage batch so actors drawn after this one still have an open batch.
		batch.begin();
	}

	public MetaButton chestData;

	public float idleTimer;

	public Skeleton skeleton;
	public AnimationState animationState;

	public Matrix4 transformA;
	public Matrix4 transformB;
	public Matrix4 transformC;

	public SkeletonActor skeletonRenderer;

	public final static String[] GLOW_ANIM_NAMES =
	{
		"glowJump",
		"glowJumpSides",
		"glowJumpSides3"
	};
}
