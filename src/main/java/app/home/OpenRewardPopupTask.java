/*
 * Shared runnable that pushes a new StarChestPopup onto the popup manager each time it runs.
 */
package app.home;

import app.popup.StarChestPopup;
import app.popup.reward.PopupManager;

public final class OpenRewardPopupTask implements Runnable
{
	public static final OpenRewardPopupTask	INSTANCE	= new OpenRewardPopupTask();

	@Override
	public final void run()
	{
		PopupManager.getInstance().pushPopup(new StarChestPopup());
	}
}
