/*
 * Builds the tappable chest face: a pulsing, blended glow behind a ChestAnimationActor, plus a
 * localized open label, all sized to the animation's 221×88 bounds. Whether the chest data is
 * opened decides which side the label sits on, matching the animation's mirroring. draw turns on
 * the group transform only while the widget is scaled.
 */
package app.home;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import app.effects3.BlendedGroup;
import app.game.core.GameApp;
import app.game.hud.TintedImage;
import d.e.a.a.actor.SimpleActor;
import app.ui.meta.MetaButton;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ChestOpenWidget extends SimpleActor
{
	public ChestOpenWidget(MetaButton chestData)
	{
		setTransform(false);
		Actor chestAnimation = new ChestAnimationActor(chestData);

		Label openLabel = GameApp.createLocalizedPlainLabel("chest_open_btn");

		TintedImage glow = new TintedImage(GameApp.getRegionFromAtlas("meta_atlas", "btnBgGlow"));

		// The glow is added first, in its own blended group, so it draws beneath the chest and the
		// label.
		Group glowGroup = new BlendedGroup();

		addActor(glowGroup);
		glowGroup.addActor(glow);
		// Centres the glow just off the chest's middle: with 221×88 that is (109.5, 46).
		glow.setPosition(chestAnimation.getWidth() / 2f + -1f, chestAnimation.getHeight() / 2f + 2f,
			Align.center);
		glow.setOrigin(Align.center);
		glow.setColor(1, 1, 1, 0.7f);
		// Scales between 1.02 and 0.97, one second each way, forever.
		glow.addAction(forever(sequence(scaleTo(1.02f, 1.02f, 1, Interpolation.pow3Out), scaleTo(0.97f, 0.97f,
			1, Interpolation.pow3Out))));

		openLabel.setOrigin(Align.bottomLeft);
		// pack must come before the X calculation below, which needs the label's real width.
		openLabel.pack();
		openLabel.setPosition(15f, 24f);

		if (chestData.opened)
		{
			// Mirrors the left 15-pixel margin onto the right edge: x = 221 - 15 - label width.
			openLabel.setX(chestAnimation.getWidth() - 15f - openLabel.getWidth());
		}

		addActor(chestAnimation);
		addActor(openLabel);

		setSize(chestAnimation.getWidth(), chestAnimation.getHeight());

		setOrigin(Align.center);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// With transform off, the group skips building and applying its own matrix, which would
		// flush the batch; it is enabled only when a scale other than 1 has to show.
		if (MathUtils.isEqual(getScaleX(), 1f) && MathUtils.isEqual(getScaleY(),
			1f))
		{
			setTransform(false);
		}
		else
		{
			setTransform(true);
		}

		super.draw(batch, parentAlpha);
	}

}
