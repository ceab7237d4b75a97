/*
 * Action for an opened jewel chest button that switches the app to the jewel chest screen.
 */
package app.home;

import app.game.core.App;
import app.game.level.JewelChestScreen;

public final class ShowProfileRunnable implements Runnable {
	@Override
	public final void run() {
		App.instance.setScene(JewelChestScreen.class);
	}
	
	public static final ShowProfileRunnable instance = new ShowProfileRunnable();
}
