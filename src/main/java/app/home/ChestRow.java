/*
 * Lays out a 480×92 row with a jewel chest on the left and a star chest on the right. The star
 * chest is shown only once the current player's level reaches GameConfig.pageSize, and reset
 * refreshes both chests and applies that rule again.
 */
package app.home;

import app.game.core.GameApp;
import app.game.core.GameConfig;
import d.e.a.a.actor.ActorGroup;

public class ChestRow extends ActorGroup
{
	public ChestRow()
	{
		setTransform(false);
		jewelChest = new JewelChestButton();
		starChest = new StarChestWidget();

		// Both chests are registered under keys even when the star chest is not on screen.
		children.put("JEWEL_CHEST", jewelChest);
		children.put("STAR_CHEST", starChest);

		addActor(jewelChest);

		if (GameApp.getCurrentPlayer().getLevel() >= GameConfig.pageSize)
		{
			addActor(starChest);
		}

		jewelChest.setPosition(10F, 2F);

		// Right-aligns the chest with a 10-pixel margin inside the 480 width.
		starChest.setPosition(480 - starChest.getWidth() - 10F, 2F);

		setSize(480, 92f);
	}

	@Override
	public void reset()
	{
		jewelChest.reset();
		starChest.reset();

		// The getParent checks keep the chest from being added twice or removed when it is already
		// absent.
		if (starChest.getParent() == null && GameApp.getCurrentPlayer().getLevel() >= GameConfig.pageSize)
		{
			addActor(starChest);
		}
		else if (starChest.getParent() != null && GameApp.getCurrentPlayer().getLevel() < GameConfig.pageSize)
		{
			starChest.remove();
		}
	}

	public JewelChestButton jewelChest;
	public StarChestWidget starChest;
}
