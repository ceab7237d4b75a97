/*
 * Shows star chest progress: a title, a count label, a bouncing star icon and a horizontally
 * scaled fill bar, plus a pooled particle emitter that sheds sparks off the bar's right end while
 * it fills. act eases the bar toward starCount / 20 on each frame. Callers change starCount and
 * call refreshStarCount for the label, and the bar then catches up on its own. The particle
 * template is set up once here and reused by every spawn.
 */
package app.home;

import d.e.a.a.e1.particle.Particle;
import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;
import app.effects3.BouncingWrapper;
import app.game.core.DisplayScale;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import d.e.a.a.actor.SimpleActor;
import app.ui.scale.HorizontalScaleActor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class StarChestPanel extends SimpleActor
{
	public int starCount;
	public ParticleEmitter sparkleEffect;
	public Particle emitterConfig;

	public HorizontalScaleActor progressBar;
	public BouncingWrapper<?> starIcon;

	public Label starCountLabel;
	public float animatedValue;

	public StarChestPanel(final int starCount)
	{
		setTransform(false);
		Actor title =
			GameApp.createStyledLabel(GameApp.getBundleString("star_chest_popup_title"),
				GameApp.localize("chest_title"), GameConfig.colorLight, "main");
		this.starCount = starCount;
		Actor contentBg = new RegionImage("meta_atlas", "star_chest_cont");
		Actor outline = new RegionImage("meta_atlas", "out20");
		RegionImage chestStarImage = new RegionImage("meta_atlas", "chest_star");
		progressBar = new HorizontalScaleActor(GameApp.getRegionFromAtlas("meta_atlas", "full_bar"),
			starCount / (float) GameConfig.maxMoves);
		starCountLabel = GameApp.createLabel(starCount + "", "star_chest_font");

		// setup a particle config
		sparkleEffect = Pools.get(ParticleEmitter.class, 100).obtain();
		sparkleEffect.useParentX = true;
		sparkleEffect.keepAlive = true;
		emitterConfig = Pools.get(Particle.class, 100).obtain();
		emitterConfig.velX = 90f;
		emitterConfig.velY = 90f;
		emitterConfig.sprite = GameApp.findRegion("particles", "small_blur_ball");
		emitterConfig.opacity = 0.2f;
		emitterConfig.gravity = 0f;
		emitterConfig.drag = 0.04f;
		emitterConfig.fadeRate = 0.01f;
		// These zeros replace the 90s set above, so the template's velocities end at zero.
		emitterConfig.velX = 0;
		emitterConfig.velY = 0;

		// The count label's bottom sits at 15 at display scale 1 and at 24 otherwise.
		float starCountTweak = DisplayScale.getScale() == 1f ? 15f : 24f;

		starIcon = new BouncingWrapper<>(chestStarImage, 0.2f, 0.2f);

		progressBar.setPosition(26f, 22f);
		starIcon.setPosition(28f, progressBar.getHeight() / 2f + 23f, Align.center);
		starCountLabel.setPosition(76f, starCountTweak, Align.bottomRight);
		// The outline is placed just past the count label's right edge, so it depends on the label
		// position set above.
		outline.setPosition(starCountLabel.getRight() - 1f, 22f);
		title.setPosition(72f, 66f, Align.center);

		addActor(contentBg);
		addActor(progressBar);
		addActor(starIcon);
		addActor(starCountLabel);
		addActor(title);
		addActor(outline);

		// The emitter is added last so its sparks draw over every other part.
		addActor(sparkleEffect);

		setSize(contentBg.getWidth(), contentBg.getHeight());

	}

	@Override
	public void act(float delta)
	{
		super.act(delta);

		// isEqual's small default tolerance ends the easing once the fill is close enough.
		if (!MathUtils.isEqual(animatedValue, starCount / 20f))
		{
			// ease the bar toward the target fill, frame-rate independent
			float targetValue = starCount / 20f;
			// Keeps 0.9^(60·delta) of the remaining gap, so at 60 fps a tenth of the gap closes
			// each frame, and the rate holds at other frame rates: going from 0.2 toward 0.5, the
			// fill moves to 0.23.
			float counterValue = targetValue
				- (float) (Math.exp(Math.log(0.9f) * (60f * delta)) * (targetValue - animatedValue));

			progressBar.setProgress(counterValue);

			sparkleEffect.setPosition(progressBar.getRight() + 2f, progressBar.getY());
			// Sparks appear only while the bar moves faster than 0.2 of a full bar per second. At
			// 60 fps the 0.03 step above beats the 0.0033 threshold, while the slow tail of the
			// easing produces none.
			if ((counterValue - animatedValue) > (0.2f * delta))
			{
				ParticleSpawner.Bounds zeroBounds = new ParticleSpawner.Bounds(0f, 0f, progressBar.getHeight(), 0f, 0f);
				ParticleSpawner.spawnFromTemplate(sparkleEffect, zeroBounds, 1, 8f, emitterConfig,
					ParticleSpawner.SpawnPath.Edge.right);
			}

			// Storing the new value lets the next frame's step start where this one ended.
			animatedValue = counterValue;

		}
	}

	public final void refreshStarCount()
	{
		// Only the label is refreshed here; the bar follows in act.
		starCountLabel.setText(starCount + "");
		starCountLabel.pack();
		// Y is 24 here, while the constructor uses 15 or 24, so after a refresh the label sits at
		// 24 on any display scale.
		starCountLabel.setPosition(76f, 24f, Align.bottomRight);
	}
}
