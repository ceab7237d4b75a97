/*
 * Offer button for the starter offer whose title is a fixed localized string; onTimerFinished
 * pushes a StarterOfferPopup.
 */
package app.home;

import app.game.core.GameApp;
import app.popup.StarterOfferPopup;
import app.popup.reward.PopupManager;
import com.badlogic.gdx.utils.StringBuilder;

public class StarterOfferButton extends OfferButton
{
	public StringBuilder offerLabel;

	@Override
	public StringBuilder getTitle()
	{
		// Each getTitle call makes a fresh builder, and formatTimer returns that same builder
		// unchanged, so the text stays fixed.
		offerLabel = new StringBuilder();
		offerLabel.append(GameApp.getBundleString("starter_offer_btn_txt"));
		return offerLabel;
	}

	@Override
	public void onTimerFinished()
	{
		PopupManager.getInstance().pushPopup(new StarterOfferPopup());
	}

	@Override
	public StringBuilder formatTimer(float dt)
	{
		return offerLabel;
	}

	public StarterOfferButton()
	{
		// Passes the offer key and badge text to OfferButton.
		super("starter_offer", "333%\nMore");
	}

}
