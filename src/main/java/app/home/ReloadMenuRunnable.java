/*
 * Home button action that closes every popup before asking the main screen's windows to return
 * home.
 */
package app.home;

import app.game.level.MainScreen;
import app.popup.reward.PopupManager;

public final class ReloadMenuRunnable implements Runnable {
	@Override
	public final void run() {
		PopupManager.getInstance().closeAll();
		MainScreen.instance.windows.returnHome();
	}
	
	public static final ReloadMenuRunnable instance = new ReloadMenuRunnable();
}
