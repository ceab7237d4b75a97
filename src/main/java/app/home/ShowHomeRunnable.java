/*
 * Crown event button action that pushes a new crown rush popup on each run.
 */
package app.home;

import app.popup.CrownRushPopup;
import app.popup.reward.PopupManager;

public final class ShowHomeRunnable implements Runnable {
	@Override
	public final void run() {
		PopupManager.getInstance().pushPopup(new CrownRushPopup());
	}
	
	public static final ShowHomeRunnable instance = new ShowHomeRunnable();
}
