package app.home;

import static app.ui.actions.ActionFactory.forever;
import static app.ui.actions.ActionFactory.scaleTo;
import static app.ui.actions.ActionFactory.sequence;

import app.effects3.BlendedGroup;
import app.game.core.GameApp;
import app.game.hud.TintedImage;
import d.e.a.a.actor.SimpleActor;
import app.ui.meta.MetaButton;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ChestOpenWidget extends SimpleActor
{
	public ChestOpenWidget(MetaButton chestData)
	{
		// Transform stays off at rest; draw enables it only while the widget is scaled.
		setTransform(false);
		Actor chestAnimation = new ChestAnimationActor(chestData);

		d.b.a.u.a.l.g_2 openLabel = GameApp.createLocalizedPlainLabel("chest_open_btn");

		TintedImage glow = new TintedImage(GameApp.getRegionFromAtlas("meta_atlas", "btnBgGlow"));

		// The glow is added first, so it draws beneath the chest and label.
		Group glowGroup = new BlendedGroup();

		addActor(glowGroup);
		glowGroup.addActor(glow);
		glow.setPosition(chestAnimation.getWidth() / 2f + -1f, chestAnimation.getHeight() / 2f + 2f,
			Align.center);
		glow.setOrigin(Align.center);
		glow.setColor(1, 1, 1, 0.7f);
		// The glow pulses between 1.02 and 0.97, taking 1 s for each half, with no end.
		glow.addAction(forever(sequence(scaleTo(1.02f, 1.02f, 1, d.b.a.s.f_2.m), scaleTo(0.97f, 0.97f,
			1, d.b.a.s.f_2.m))));

		openLabel.setOrigin(Align.bottomLeft);
		openLabel.r();
		openLabel.setPosition(15f, 24f);

		// A mirrored chest moves the label to the right side with the same 15 margin.
		if (chestData.opened)
		{
			openLabel.setX(chestAnimation.getWidth() - 15f - openLabel.getWidth());
		}

		addActor(chestAnimation);
		addActor(openLabel);

		setSize(chestAnimation.getWidth(), chestAnimation.getHeight());

		setOrigin(Align.center);
	}

	@Override
	public void draw(d.b.a.q.q.b batch, float parentAlpha)
	{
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
