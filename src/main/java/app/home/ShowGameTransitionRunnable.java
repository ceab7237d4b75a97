/*
 * Runnable that switches the app's scene to the jewel chest screen; a shared instance is kept in
 * the static field.
 */
package app.home;

import app.game.core.App;
import app.game.level.JewelChestScreen;

public final class ShowGameTransitionRunnable implements Runnable {
	@Override
	public final void run() {
		App.instance.setScene(JewelChestScreen.class);
	}
	
	public static final ShowGameTransitionRunnable instance = new ShowGameTransitionRunnable();
}
