/*
 * Shared runnable that closes every popup and resets the main screen's windows, then shows
 * ClaimVipPopup while a subscription is active, or BecomeVipPopup otherwise.
 */
package app.home;

import app.game.level.MainScreen;
import app.popup.reward.PopupManager;
import d.e.a.a.shop.SubscriptionManager;
import app.vip.popup.BecomeVipPopup;
import app.vip.popup.ClaimVipPopup;

public final class StartLevelTask implements Runnable
{
	public static final StartLevelTask	INSTANCE	= new StartLevelTask();

	@Override
	public final void run()
	{

		PopupManager.getInstance().closeAll();
		MainScreen.instance.windows.reset();

		// The subscription state is read at run time, so each run reflects the current status.
		if (SubscriptionManager.getInstance().active)
		{
			PopupManager.getInstance().pushPopup(new ClaimVipPopup());

		}
		else
		{
			PopupManager.getInstance().pushPopup(new BecomeVipPopup());
		}
	}
}
