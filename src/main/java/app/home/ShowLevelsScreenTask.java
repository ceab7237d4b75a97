/*
 * Shared runnable that switches the app's scene to the one keyed by StarChestItem.class, the same
 * target as ShowHomeScreenTask.
 */
package app.home;

import app.game.core.GameApp;
import app.game.level.StarChestItem;

public final class ShowLevelsScreenTask implements Runnable
{
	public static final ShowLevelsScreenTask	INSTANCE	= new ShowLevelsScreenTask();

	@Override
	public final void run()
	{
		GameApp.instance.setScene(StarChestItem.class);
	}
}
