/*
 * Offer button whose title shows the weekend offer's remaining time, refreshed once per second
 * through formatTimer; onTimerFinished pushes a WeekendOfferPopup.
 */
package app.home;

import app.board2.GameHelper;
import app.offers.WeekendOffer;
import app.popup.WeekendOfferPopup;
import app.popup.reward.PopupManager;
import com.badlogic.gdx.utils.StringBuilder;

public class WeekendOfferButton extends OfferButton
{
	public StringBuilder priceLabel;
	/**
	 * Starting at 1 makes the first formatTimer call refresh at once.
	 */
	public float	animTimer	= 1f;

	@Override
	public StringBuilder getTitle()
	{
		// formatTimer writes into this builder, so getTitle must run before it.
		priceLabel = new StringBuilder();
		GameHelper.formatDuration(priceLabel, WeekendOffer.getInstance().getRemainingMillis());
		return priceLabel;
	}

	@Override
	public void onTimerFinished()
	{
		PopupManager.getInstance().pushPopup(new WeekendOfferPopup());
	}

	@Override
	public StringBuilder formatTimer(float dt)
	{
		// refresh the remaining time once per second
		if (animTimer >= 1f)
		{
			// Subtracting 1 rather than zeroing keeps the leftover fraction, so refreshes stay
			// about one second apart on average.
			animTimer -= 1f;
			GameHelper.formatDuration(priceLabel, WeekendOffer.getInstance().getRemainingMillis());
		}
		animTimer += dt;
		return priceLabel;
	}

	public WeekendOfferButton()
	{
		super("weekend_offer", "133%\nMore");

	}

}
