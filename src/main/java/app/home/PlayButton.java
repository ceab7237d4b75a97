/*
 * Builds the home screen's play button: a nine-patch sized to its localized level label, with a
 * tilted crown badge near its right edge. Taps start the game through StartGameTask, unless the
 * current level is past the total, in which case the label reads coming soon and a CloseAction
 * listener replaces the others. act squashes the content group in a short bounce whenever
 * bounceTime is set below 0.3, and animateCrownIn plays a one-off hop and tilt on the badge.
 */
package app.home;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import app.board2.GameHelper;
import app.ui.listeners.CloseAction;
import app.effects3.BlendedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.rewards.GameTaskScheduler;
import d.e.a.a.actor.SimpleActor;
import app.ui.scale.MinSizeActor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PlayButton extends SimpleActor
{
	public MinSizeActor playButtonImage;
	public static final Color labelFont = GameConfig.colorLight;
	public Group content;

	/**
	 * The badge sits crownOffsetX in from the content's right edge and crownOffsetY up, tilted by
	 * crownRotation degrees.
	 */
	public static float crownOffsetX = 64f;
	public static float crownOffsetY = 55f;
	public static float crownRotation = -15f;

	public CrownBadge crownBadge;

	/**
	 * Starting at 0.3 means no bounce runs until something sets this lower.
	 */
	public float bounceTime = 0.3f;
	public float bounceScale = 1f;
	public float bounceOffset;
	public boolean animStarted;

	public Label playLabel;

	@Override
	public Actor hit(float x, float y, boolean touchable)
	{
		if (touchable && !isTouchable()) return null;
		if (!isVisible()) return null;
		// Every point inside the bounds hits content, so the label and crown badge never take
		// touches; listeners on this button still receive the event as it bubbles up from content.
		return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? content : null;
	}

	public PlayButton()
	{
		setTransform(false);
		int currentLevel = GameTaskScheduler.currentLevel;
		content = new Group();

		final NinePatch regionLeft = GameApp.getAtlasByName("meta_atlas").createPatch("play_btn");

		final BlendedLabel playLabel = (BlendedLabel) (this.playLabel =
			GameApp.createFontLabel(GameApp.formatLocalized("play_btn_lbl", currentLevel), GameApp
				.localize("play_btn_lbl"), labelFont));

		// calculate the full size of the button image based on the text length
		playButtonImage = new MinSizeActor(regionLeft, playLabel.getWidth()
			+ 80f, 0);

		this.playLabel.setPosition(playButtonImage.getWidth() / 2f, playButtonImage.getHeight() / 2f, Align.center);

		content.addActor(playButtonImage);
		content.addActor(this.playLabel);

		addActor(content);
		content.setSize(playButtonImage.getWidth(), playButtonImage.getHeight());

		content.setOrigin(Align.center);
		// The button takes the content's size so hits and layout match the image.
		setSize(content.getWidth(), content.getHeight());

		crownBadge = new CrownBadge();

		// For example, content 300 wide puts the badge at (236, 55).
		crownBadge.setPosition(content.getWidth() - crownOffsetX, crownOffsetY);
		crownBadge.setRotation(crownRotation);
		addActor(crownBadge);

		if (currentLevel > GameApp.instance.gameInfo.getTotalLevels())
		{
			this.playLabel.setText(GameApp.getBundleString("play_btn_coming_soon"));
			this.playLabel.pack();
			// Removes every listener on this button before adding the close action, so no
			// start-game listener is attached on this path.
			clearListeners();
			addListener(new CloseAction(18));
			reset();
		}
		else
		{
			GameHelper.setupListenersSimple(this, StartGameTask.instance);
		}

		content.setScale(1f);

	}

	@Override
	public void act(float delta)
	{
		super.act(delta);

		// Half a sine over 0.3 seconds: at 0.15 s the offset peaks at 0.4 × bounceScale, giving a
		// scale of 0.6 tall and 1.2 wide, then it returns to 1.
		if (bounceTime < 0.3f)
		{
			bounceOffset = (float) (bounceScale * Math.sin(bounceTime / 0.3f * Math.PI)) * 0.4f;
			content.setScaleY(1f - bounceOffset);
			content.setScaleX(1 + bounceOffset / 2);
		}
		else if (bounceTime > 0.3f && bounceTime < 1000.3f)
		{
			// Jumping to 1000.3 makes this reset branch run only once after a bounce instead of on
			// every frame.
			bounceTime = 1000.3f;
			bounceOffset = 0;
			content.setScaleY(1f);
			content.setScaleX(1f);
		}

		bounceTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// The group transform is needed only for scaled drawing; at scale 1 it is skipped to avoid
		// a batch flush.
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

	@Override
	public void reset()
	{
		bounceScale = 1f;

		int currentLevel = GameTaskScheduler.currentLevel;
		// Past the last level the label shows the coming soon text; either way it is repacked and
		// recentred on the image.
		if (currentLevel <= GameApp.instance.gameInfo.getTotalLevels())
			playLabel.setText(GameApp.formatLocalized("play_btn_text", currentLevel));
		else
			playLabel.setText(GameApp.getBundleString("play_btn_coming_soon"));
		playLabel.pack();

		this.playLabel.setPosition(playButtonImage.getWidth() / 2f, playButtonImage.getHeight() / 2f, Align.center);

	}

	public final void animateCrownIn()
	{
		// The flag stops a second call from stacking another sequence.
		if (!animStarted)
		{
			animStarted = true;

			// The first 0.15 s lifts the badge 10 pixels while rotating it +15 degrees back to
			// upright. Two 0.075 s hops of 15 and 8 pixels follow, each landing back at rest
			// height and rotating by -22.5 and -15 degrees. Finally ClearFlagTask runs with this
			// button.
			crownBadge.addAction(sequence(
				parallel(moveTo(content.getWidth() - crownOffsetX, crownOffsetY + 10f, 0.15f, Interpolation.pow3OutInverse),
					Actions.rotateBy(-crownRotation, 0.15f, Interpolation.pow3OutInverse)),
				parallel(sequence(moveTo(content.getWidth() - crownOffsetX, crownOffsetY + 15f, 0.075f * 0.5f,
					Interpolation.pow4), moveTo(content.getWidth() - crownOffsetX, crownOffsetY, 0.075f * 0.5f,
					Interpolation.pow3OutInverse)),
					Actions.rotateBy(crownRotation * 1.5f, 0.075f, Interpolation.pow4)),
				parallel(sequence(moveTo(content.getWidth() - crownOffsetX, crownOffsetY + 8f, 0.075f * 0.5f,
					Interpolation.pow4), moveTo(content.getWidth() - crownOffsetX, crownOffsetY, 0.075f * 0.5f,
					Interpolation.pow3OutInverse)),
					Actions.rotateBy(crownRotation, 0.075f, Interpolation.pow4)),
				run(new ClearFlagTask(this))));
		}
	}


	/** Starts the crown's entrance (animateCrownIn) once a booster has landed on the button. */
	public final void startPulse()
	{
		animateCrownIn();
	}
}
