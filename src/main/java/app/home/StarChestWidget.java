/*
 * Switches a home screen slot between a star progress panel and an openable chest. While
 * GameTaskScheduler.bestScore is below GameConfig.maxMoves it shows a StarChestPanel and taps open
 * the reward popup; at or above that value it shows a ChestOpenWidget and taps run a scene switch.
 * addStars crosses that line live with a sound, a squash bounce and a burst effect, and reset
 * rebuilds the state from the scheduler.
 */
package app.home;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;

import app.board2.GameHelper;
import app.game.core.GameConfig;
import app.game.rewards.GameTaskScheduler;
import app.game.state.SoundEffects;
import d.e.a.a.actor.SimpleActor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class StarChestWidget extends SimpleActor
{
	public ChestOpenWidget chestActor;
	public StarChestPanel chestPopup;
	public int starCount;

	public float bounceTime = 0.2f;
	public float bounceAmount;

	public StarChestWidget()
	{
		// Must run before GameHelper.lifeManager is read on the next line.
		GameHelper.init();

		chestActor = new ChestOpenWidget(GameHelper.lifeManager);
		chestPopup = new StarChestPanel(GameTaskScheduler.bestScore);

		starCount = GameTaskScheduler.bestScore;

		chestActor.moveBy(0f, 1f);

		// reset picks the starting child and tap task; the size is then taken from the panel
		// whichever child is shown.
		reset();

		setSize(chestPopup.getWidth(), chestPopup.getHeight());

		setOrigin(Align.center);

	}

	@Override
	public void act(float delta)
	{
		super.act(delta);

		if (bounceTime < 0.2f)
		{
			// Half a sine over 0.2 s: at 0.1 s the chest is 0.8 tall and 1.1 wide.
			bounceAmount = (float) Math.sin(bounceTime / 0.2f * Math.PI) * 0.2f;
			chestActor.setScaleY(1f - bounceAmount);
			chestActor.setScaleX(1 + bounceAmount / 2);
		}
		else if (bounceTime > 0.2f && bounceTime < 1000.2f)
		{
			// Parking at 1000.2 makes the scale reset run once; addStars restarts the bounce by
			// setting this to 0.
			bounceTime = 1000.2f;
			bounceAmount = 0;
			chestActor.setScaleY(1f);
			chestActor.setScaleX(1f);
		}

		bounceTime += delta;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable)
	{
		if (touchable && !isTouchable()) return null;
		if (!isVisible()) return null;
		// Hits resolve to this widget across its whole bounds, so its own listener handles touches
		// over any child.
		return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
	}

	public void addStars(int count)
	{
		// Uses the count from before the addition, so this branch fires only on the call that
		// crosses maxMoves, for example one star short plus 1.
		if (starCount < GameConfig.maxMoves && (starCount + count) >= GameConfig.maxMoves)
		{
			// chest opened state
			chestPopup.remove();
			addActor(chestActor);
			SoundEffects.playSound(102);
			bounceTime = 0.0f;

			addAction(delay(0.1f, run(new SpawnBurstEffectTask(this, 10, 20))));

			// Sets ShowLevelsScreenTask as this widget's task from now on.
			GameHelper.setupListenersSimple(this, ShowLevelsScreenTask.INSTANCE);

		}

		// After a crossing call the panel has just been removed, so it has no stage and skips this
		// update.
		if (chestPopup.getStage() != null)
		{
			chestPopup.starCount += count;
			chestPopup.starIcon.restartCycle();

			chestPopup.refreshStarCount();

			chestPopup.addAction(delay(0.1f, run(new SpawnCoinEffectTask(chestPopup, 1))));
		}

		// Updated last because the check above needs the old value.
		starCount += count;

	}

	@Override
	public void reset()
	{
		starCount = GameTaskScheduler.bestScore;

		// state depends on chest completion
		if (starCount < GameConfig.maxMoves)
		{
			// chest empty state

			chestActor.remove();
			addActor(chestPopup);

			chestPopup.starCount = starCount;

			chestPopup.refreshStarCount();
			// Snaps the bar to its target so act has nothing to ease after a reset.
			chestPopup.animatedValue = chestPopup.starCount / 20f;
			chestPopup.progressBar.setProgress(chestPopup.animatedValue);
			GameHelper.setupListenersSimple(this, OpenRewardPopupTask.INSTANCE);
		}
		else
		{
			// chest opened state
			chestPopup.remove();
			addActor(chestActor);
			GameHelper.setupListenersSimple(this, ShowHomeScreenTask.INSTANCE);
		}
	}

}
