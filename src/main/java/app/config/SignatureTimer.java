/*
 * A deadline kept as a copied TimeSignature plus an offset in milliseconds. remainingMillis
 * measures against a current signature with the most reliable clock the two share. That is
 * monotonic time when they have the same source id or the same boot count, then NTP-adjusted time
 * when both have it, and otherwise wall time. toString and parse round-trip the timer as a
 * prefixed "offset,signature" text.
 */
package app.config;

import app.game.core.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SignatureTimer {
	public SignatureTimer()
	{
	}

	public SignatureTimer(TimeSignature signature, long offsetMillis)
	{
		this.signature = signature.copy();
		this.offsetMillis = offsetMillis;
	}

	public static SignatureTimer createUntilMidnight()
	{
		try
		{
			TimeSignature signature = App.instance.tickGcTimer(500);

			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, 1);

			// Formatting tomorrow's date and parsing it back drops the time of day, giving
			// tomorrow's local midnight; at 22:30 the offset is 1.5 hours.
			Date endDate = (Date) dateFormatter.parse(dateFormatter.format(calendar.getTime()));
			Date now = new Date();

			long millisUntilMidnight = endDate.getTime() - now.getTime();

			return new SignatureTimer(signature, millisUntilMidnight);
		}
		catch (Exception e) { }
		// Reached only when something above threw, so callers must handle a null timer.
		return null;
	}

	public TimeSignature signature;
	public long offsetMillis;

	public static SignatureTimer parse(String timerText)
	{
		if (timerText != null && timerText.startsWith("FutureNonTickableSignatureTimer:"))
		{
			// 32 is the prefix length; the split limit of 2 keeps the signature's own commas
			// inside data[1].
			String[] data = timerText.substring(32).split(",", 2);

			SignatureTimer result = new SignatureTimer();

			if (data.length == 2)
			{
				result.signature = TimeSignature.parse(data[1]);
				result.offsetMillis = Long.parseLong(data[0]);
				return result;
			}
		}

		return null;
	}

	public long remainingMillis(TimeSignature current)
	{
		if (this.signature.sourceId == current.sourceId)
			return (signature.monotonicMillis + offsetMillis) - current.monotonicMillis;

		if (this.signature.hasBootCount && current.hasBootCount)
		{
			if (this.signature.bootCount == current.bootCount)
				return (signature.monotonicMillis + offsetMillis) - current.monotonicMillis;
		}

		// A zero adjustedMillis means that signature was taken without an NTP sync, so wall time
		// is used instead.
		if (this.signature.adjustedMillis != 0 && current.adjustedMillis != 0)
			return (signature.adjustedMillis + offsetMillis) - current.adjustedMillis;
		return (signature.wallMillis + offsetMillis) - current.wallMillis;
	}

	public boolean isExpired(TimeSignature current)
	{
		return remainingMillis(current) <= 0;
	}

	@Override
	public String toString()
	{
		return new StringBuilder("FutureNonTickableSignatureTimer:").append(offsetMillis).append(",").append(signature).toString();
	}
}
