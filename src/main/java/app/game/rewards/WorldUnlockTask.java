/*
 * Step that pops a world-unlocked image into MainScreen.bottomGroup with sound 36, holds it,
 * shrinks and fades it, then runs SetFlagTask with this step before removing the image; isDone
 * reports done, which begin clears.
 */
package app.game.rewards;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.level.MainScreen;
import app.game.state.SoundEffects;
import app.game.hud.TintedImage;
import com.badlogic.gdx.math.Interpolation;

public class WorldUnlockTask extends BaseStep {

	public boolean done = false;

	@Override
	public void begin() {
		done = false;

		TintedImage image = new TintedImage("meta_atlas", "world_unlcoked");
		// Positioned by its centre at (240, 400); scale 0 with a centred origin makes it grow from
		// the middle.
		image.setPosition(240, 400, 1);
		image.setOrigin(1);
		image.setScale(0.0f);

		SoundEffects.playSound(36);
		MainScreen.bottomGroup.addActor(image);
		// Timeline: 0.2 s wait, 0.3 s swing-out growth, 1 s hold, then 0.3 s shrink alongside a
		// 0.2 s fade, so SetFlagTask runs about 1.8 s after begin.
		image.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1, 1, 0.3f, new Interpolation.SwingOut(1.5f)),
				Actions.delay(1), Actions.parallel(Actions.scaleTo(0, 0, 0.3f, new Interpolation.SwingIn(1.5f)), Actions.fadeOut(0.2f)),
				Actions.run(new SetFlagTask(this)), Actions.removeActor()));

	}

	@Override
	public boolean isDone() {
		return done;
	}

	@Override
	public int getId() {
		return 102;
	}
}
