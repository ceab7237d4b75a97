/*
 * Shows a crown image named "crownx" plus GameTaskScheduler.rushScoreMark and hides it while that
 * count is zero; reset reads the count again to swap or remove the image.
 */
package app.home;

import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.game.rewards.GameTaskScheduler;
import d.e.a.a.actor.SimpleActor;
import app.util.Utils;
import com.badlogic.gdx.utils.Align;

public class CrownBadge extends SimpleActor
{
	public int lastCrownCount = 0;

	public CrownBadge()
	{

		int crownCount = GameTaskScheduler.rushScoreMark;

		if (crownCount == 0)
		{
			// A zero count still loads the first crown image so the badge gets a size, but the
			// image is not added below.
			crownCount = 1;
		}
		crownImage = new RegionImage("meta_atlas", Utils.concatStringInt("crownx", crownCount));
		setSize(crownImage.getWidth(), crownImage.getHeight());
		// A bottom-centre origin makes rotation and scaling pivot on the crown's base.
		setOrigin(Align.center | Align.bottom);
		if (GameTaskScheduler.rushScoreMark > 0)
			addActor(crownImage);

		lastCrownCount = GameTaskScheduler.rushScoreMark;
	}

	@Override
	public void reset()
	{

		if (GameTaskScheduler.rushScoreMark == 0)
		{
			crownImage.remove();
		}
		else if (GameTaskScheduler.rushScoreMark > 0)
		{
			addActor(crownImage);
			// Only the drawable changes; the badge keeps the size of the image loaded in the
			// constructor.
			crownImage.image.setDrawable(GameApp.createDrawable("meta_atlas", Utils.createBuilderFrom("crownx")
				.append(GameTaskScheduler.rushScoreMark).toString()));
		}

		// Records the count that was last applied.
		lastCrownCount = GameTaskScheduler.rushScoreMark;
	}

	public RegionImage crownImage;
}
