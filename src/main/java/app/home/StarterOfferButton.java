package app.home;

import app.game.core.GameApp;
import app.popup.StarterOfferPopup;
import app.popup.reward.PopupManager;

public class StarterOfferButton extends OfferButton
{
	public d.b.a.v.h0 offerLabel;

	@Override
	public d.b.a.v.h0 getTitle()
	{
		// A fresh label is built on each call and kept, and formatTimer returns it unchanged, so
		// the title text stays static.
		offerLabel = new d.b.a.v.h0();
		offerLabel.h(GameApp.getBundleString("starter_offer_btn_txt"));
		return offerLabel;
	}

	@Override
	public void onTimerFinished()
	{
		PopupManager.getInstance().pushPopup(new StarterOfferPopup());
	}

	@Override
	public d.b.a.v.h0 formatTimer(float dt)
	{
		return offerLabel;
	}

	public StarterOfferButton()
	{
		super("starter_offer", "333%\nMore");
	}

}
