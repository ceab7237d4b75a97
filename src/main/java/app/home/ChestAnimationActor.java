package app.home;

import app.game.core.GameApp;
import d.e.a.a.actor.SimpleActor;
import app.ui.meta.MetaButton;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;

public class ChestAnimationActor extends SimpleActor
{
	public ChestAnimationActor(MetaButton chestData)
	{

		this.chestData = chestData;

		transformA = new Matrix4();
		transformA.a();

		transformB = new Matrix4();
		transformB.a();
		// An opened chest is drawn mirrored through a -1 entry in transformB.
		if (this.chestData.opened)
		{
			// mirror horizontally
			transformB.a_5[0] = -1f;
		}

		transformC = new Matrix4();
		transformC.a();
		// 110.5 and 44 are half of the 221 by 88 size set below.
		transformC.g(110.5f, 44f, 0.0f);
		transformC.b(transformB);

		skeleton = chestData.overlay;
		animationState = chestData.sound;

		animationState.l(0);
		skeletonRenderer = new d.c.a.x.a();

		skeletonRenderer.a = GameApp.instance.camera;
		skeletonRenderer.b = skeleton;
		skeletonRenderer.c = animationState;

		// The first glow plays after 1 to 4 s; later ones follow every 3 to 4 s.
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
			idleTimer = 3f + MathUtils.random(1f);
			// The upper bound of length - 1 lets every name be picked.
			final int selectedIdx = MathUtils.random(GLOW_ANIM_NAMES.length - 1);
			animationState.i(0, GLOW_ANIM_NAMES[selectedIdx], false);
		}

		idleTimer -= delta;

	}

	@Override
	public void draw(d.b.a.q.q.b batch, float parentAlpha)
	{
		// the skeleton is drawn through a separate batch
		batch.d();
		d.b.a.q.q.m skeletonBatch = GameApp.instance.skeletonBatch;
		transformA.c(batch.e());
		skeletonBatch.S(transformA);
		Matrix4 transform = computeTransform();
		// transformC is combined with the actor transform on every draw.
		transform.b(transformC);
		applyTransform(skeletonBatch, transform);
		skeletonBatch.begin();
		drawChildren(skeletonBatch, parentAlpha);
		skeletonBatch.d();
		// The main batch has begin() called again so siblings drawn after this actor keep using
		// it.
		batch.begin();
	}

	public MetaButton chestData;

	public float idleTimer;

	public d.c.a.m skeleton;
	public d.c.a.b animationState;

	public Matrix4 transformA;
	public Matrix4 transformB;
	public Matrix4 transformC;

	public d.c.a.x.a skeletonRenderer;

	public final static String[] GLOW_ANIM_NAMES =
	{
		"glowJump",
		"glowJumpSides",
		"glowJumpSides3"
	};
}
