package app.home;

import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.ui.meta.CrownButton;
import com.badlogic.gdx.graphics.g2d.Batch;

public class GlowIndicator extends SimpleActor {
	public d.c.a.m source;
	public d.c.a.b glowAnimation;
	public d.c.a.x.a transform;
	public CrownButton source2;
	
	public float glowDelay;
	
	public GlowIndicator(CrownButton _source) {
		source2 = _source;
		source = source2.stage;
		
		glowAnimation = source2.glow;
		glowAnimation.l(0f);
		
		transform = new d.c.a.x.a();
		transform.a = App.instance.camera;
		transform.b = source;
		transform.c = glowAnimation;
		
		// The first wait is 2 plus g_2.k(3f) and later waits are 3 plus the same term, so the
		// first glow can come a second earlier.
		glowDelay = 2 + d.b.a.s.g_2.k(3f);
		
		addActor(transform);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// The wait resets before the animation restarts, and delta is subtracted after the check.
		if(glowDelay <= 0) {
			glowDelay = 3 + d.b.a.s.g_2.k(3f);
			glowAnimation.i(0, "glowSize", false);
		}
		
		glowDelay -= delta;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		d.b.a.q.q.m adapter = App.instance.atlasManager;
		adapter.S(batch.e());
		applyTransform(adapter, computeTransform());
		batch.d();
		adapter.begin();
		drawChildren(adapter, parentAlpha);
		resetTransform(adapter);
		adapter.d();
		batch.begin();
	}
}
