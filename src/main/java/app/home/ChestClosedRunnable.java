/*
 * Tap action for a jewel chest whose level is not yet reached: shows a chest popup telling the
 * player which level unlocks it.
 */
package app.home;

import app.game.core.App;
import app.popup.ChestPopup;
import app.popup.reward.PopupManager;

public final class ChestClosedRunnable implements Runnable {
	public final int chestLevel;
	
	public ChestClosedRunnable(int _chestLevel) {
		chestLevel = _chestLevel;
	}
	
	@Override
	public final void run() {
		int chestLevel_ = this.chestLevel;
		
		String header = App.getBundleString("jewel_chest_popup_title");
		// The description is formatted with the stored chest level, so a chest at level 40 shows
		// that number.
		String info = App.formatLocalized("jewel_chest_popup_desc", chestLevel_);
		PopupManager.getInstance().pushPopup(new ChestPopup(header, "chestClosed", info));
	}
}
