/*
 * Draws four small arrows around a gem and follows it while it moves. It fades away after 3
 * seconds, or once the gem settles or has no group. showFor starts a 0.6 s fade-in; hide fades out
 * over 0.3 s, then makes the actor invisible.
 */
package app.effects;

import app.game.core.Layout;
import app.gem.effects.Gem;
import effects.render.EffectHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;

public class TargetHighlight extends Actor {
	public float elapsed;
	public Gem target;

	public TargetHighlight() {
		this.setVisible(false);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The timer only advances in draw. With no target, the actor stays where it is.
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
		elapsed += ((AndroidGraphics) Gdx.graphics).getDeltaTime();
		final float a = Layout.unitSize / 2f;
		// Arrow distance swings by 3 around half a unit: a+3 at elapsed 0, a-3 at 0.3 s.
		float b = a  + MathUtils.cosDeg(elapsed / 0.6f * 360f) * 3f;
		float p = getX(), q = getY();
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
			// Dropping pending actions cancels a fade-out queued by an earlier hide, so it cannot
			// hide the new target.
			this.clearActions();
			this.setVisible(true);
			this.getColor().a = 0;
			this.addAction(Actions.fadeIn(0.6f));
			this.elapsed = 0f;
		} else {
			this.hide();
		}
	}

	public void hide() {
		// Only the first hide after a target is set queues the fade; later calls do nothing.
		if(this.target != null) {
			this.target = null;
			VisibleAction visibleAction = Actions.action(VisibleAction.class);
			visibleAction.setVisible(false);
			this.addAction(Actions.sequence(
				Actions.fadeOut(0.3f), visibleAction));
		}
	}
}
