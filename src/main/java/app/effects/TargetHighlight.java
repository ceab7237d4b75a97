package app.effects;

import app.Layout;
import app.gem.effects.Gem;
import effects.render.EffectHelper;
import app.game.Game;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import d.b.a.o.a.k;
import d.b.a.s.g_2;

/**
 * Shows four markers around a target gem. showFor starts it and hide fades it out, turning it
 * invisible only after the fade ends.
 */
public class TargetHighlight extends Actor {
	public float elapsed;
	public Gem target;

	public TargetHighlight() {
		this.setVisible(false);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Follows the target for at most 3 seconds of elapsed time, and only while the target is
		// unsettled and still in a group. A null target holds the position until the timeout.
		if((elapsed < 3f)
			&& (target == null || !target.isSettled() && target.group != null)) {
			if(target != null) {
				this.setPosition(target.posX(), target.posY());
			}
		} else {
			hide();
		}
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		// elapsed advances only here, so the 3 second limit counts only drawn frames.
		elapsed += ((k) Game.clock).b();
		final float a = Layout.unitSize / 2f;
		float b = a  + g_2.f(elapsed / 0.6f * 360f) * 3f;
		float p = getX(), q = getY();
		// Saved so the batch tint is restored after the four markers are drawn.
		float mc = batch.getPackedColor();
		Color c = this.getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		DrawUtils.drawRegion(batch, EffectHelper.tinyRegion, p, q + b, 0f);
		DrawUtils.drawRegion(batch, EffectHelper.tinyRegion, p, q - b, 180f);
		DrawUtils.drawRegion(batch, EffectHelper.tinyRegion, p - b, q, 90f);
		DrawUtils.drawRegion(batch, EffectHelper.tinyRegion, p + b, q, 270f);
		batch.setPackedColor(mc);
	}

	public void showFor(Gem gem) {
		if(gem != null) {
			this.target = gem;
			this.clearActions();
			this.setVisible(true);
			// Alpha starts at 0 so the 0.6 s fade-in always starts from invisible.
			this.getColor().a = 0;
			this.addAction(Game.fadeIn(0.6f));
			this.elapsed = 0f;
		} else {
			this.hide();
		}
	}

	public void hide() {
		// Checking target stops repeated calls from queuing more fade-outs.
		if(this.target != null) {
			this.target = null;
			VisibleAction visibleAction = Game.obtain(VisibleAction.class);
			visibleAction.setVisible(false);
			this.addAction(Game.sequence(
				Game.fadeOut(0.3f), visibleAction));
		}
	}
}
