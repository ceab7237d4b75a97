/*
 * Offer button for the level clear event that shows the remaining time and opens the level clear
 * popup.
 */
package app.home;

import app.board2.GameHelper;
import app.offers.LevelClearState;
import app.popup.LevelClearPopup;
import app.popup.reward.PopupManager;
import com.badlogic.gdx.utils.StringBuilder;

public class LevelClearOfferButton extends OfferButton {
	public StringBuilder offerPaint;
	public float timer = 1;
	
	public LevelClearOfferButton() {
		super("lvl_clear_offer", "200%\nMore");
	}

	@Override
	public void onTimerFinished() {
		LevelClearState state = LevelClearState.getInstance();
		// Passes -1 instead of the level when the state has no timer.
		PopupManager.getInstance().pushPopup(new LevelClearPopup(state.timer == null ? -1 : state.level));
	}

	@Override
	public StringBuilder formatTimer(float delta) {
		// Because timer starts at 1, the first call formats at once; after that the text is
		// rebuilt once per accumulated second, keeping any remainder.
		if (timer >= 1) {
			timer -= 1;
			GameHelper.formatDuration(offerPaint, LevelClearState.getInstance().getRemainingMillis());
		}
		timer += delta;
		return offerPaint;
	}

	@Override
	public StringBuilder getTitle() {
		// formatTimer writes into this builder, so getTitle must run before it.
		offerPaint = new StringBuilder();
		GameHelper.formatDuration(offerPaint, LevelClearState.getInstance().getRemainingMillis());
		return offerPaint;
	}
	
}
