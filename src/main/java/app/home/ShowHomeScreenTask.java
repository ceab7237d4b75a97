/*
 * Shared runnable that switches the app's scene to the one keyed by StarChestItem.class.
 */
package app.home;

import app.game.core.GameApp;
import app.game.level.StarChestItem;

public final class ShowHomeScreenTask implements Runnable
{
	public static final ShowHomeScreenTask	INSTANCE	= new ShowHomeScreenTask();

	@Override
	public final void run()
	{
		GameApp.instance.setScene(StarChestItem.class);
	}
}
