/*
 * Runs the weekend offer. When the in-memory end time has passed and today is Saturday or Sunday,
 * refreshWeekend moves the end to the coming Monday's local midnight. It then reports a popup as
 * due unless one was given within the last day. isActive folds that report into popupDue and tests
 * the end time, and takePopupDue hands the due flag out once and clears it. endTime starts at 0 on
 * each launch, so the first check recomputes it.
 */
package app.offers;

import app.game.core.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeekendOffer {
	public static WeekendOffer instance;
	public long endTime;
	/** refreshWeekend's once-a-day answer to isActive, kept until the home queue takes it (takePopupDue). */
	public boolean popupDue;

	public WeekendOffer()
	{
	}

	public static WeekendOffer getInstance()
	{
		if (instance == null) instance = new WeekendOffer();
		return instance;
	}

	public long getRemainingMillis()
	{
		long remaining = endTime - System.currentTimeMillis();
		return remaining <= 0 ? 0 : remaining;
	}

	public boolean isActive()
	{
		popupDue |= refreshWeekend();
		// The |= keeps a due popup flagged until takePopupDue takes it, even if later calls report
		// false.
		return endTime - System.currentTimeMillis() > 0;
	}

	/**
	 * refreshWeekend's once-a-day answer, or the one isActive got first (home builds its offer
	 * button before it queues the offers); given once.
	 */
	public boolean takePopupDue()
	{
		// refreshWeekend runs first, so a due answer found now is combined with one isActive
		// stored earlier.
		boolean due = refreshWeekend() || popupDue;
		popupDue = false;
		return due;
	}

	public boolean refreshWeekend()
	{
		// While the offer runs this skips everything and returns false; only an expired or
		// never-set end time is recomputed.
		if (endTime - System.currentTimeMillis() < 0)
			try
			{
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
				// Formatting and parsing back drops the time of day, leaving today's local
				// midnight.
				Date endDate = (Date) dateFormatter.parse(dateFormatter.format(calendar.getTime()));

				calendar.setTime(endDate);
				// Saturday adds 2 days and Sunday 1, both landing on Monday 00:00; weekdays leave
				// endTime unchanged.
				if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				{
					if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
						calendar.add(Calendar.DAY_OF_MONTH, 2);
					else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
						calendar.add(Calendar.DAY_OF_MONTH, 1);

					endTime = calendar.getTime().getTime();

					long lastWeekendOfferTime = App.getSettings().getLong("weekend.offer.last.time", 0);

					// Stores today's midnight rather than now. If given on Saturday at 15:00, the
					// stored time is Saturday 00:00, so a Sunday check after midnight is over 24
					// hours later and returns true again.
					if (System.currentTimeMillis() - lastWeekendOfferTime > 24 * 60 * 60 * 1000)
					{
						App.getSettings().putLong("weekend.offer.last.time", endDate.getTime()).flush();
						return true;
					}
				}
			}
			catch (Exception e) {}

		return false;
	}
}
