/*
 * A snapshot of several clocks taken at one moment: wall time, a monotonic clock, an NTP-adjusted
 * time and the boot-relative reading at that moment. It also holds the source id,
 * App.elapsedSeconds and an optional boot count, so elapsed time can be measured across app and
 * device restarts. A replaceable static TimeSource fills it, with SystemTimeSource using
 * currentTimeMillis and nanoTime as the default. compareTo picks a shared clock in the same order
 * SignatureTimer does. toString and parse write and read the fields as one comma list in
 * declaration order.
 */
package app.config;

import app.game.core.App;
import com.badlogic.gdx.math.MathUtils;

public class TimeSignature implements Comparable<TimeSignature> {
	public interface TimeSource
	{
		void fill(TimeSignature signature);
		long getMonotonicMillis();

		/** Fills the signature again with the current time. */
		default void refresh(TimeSignature signature)
		{
			fill(signature);
		}
	}

	public static TimeSource timeSource = new SystemTimeSource();

	public static long now()
	{
		return timeSource.getMonotonicMillis();
	}

	public static class SystemTimeSource implements TimeSource
	{
		@Override
		public void fill(TimeSignature signature)
		{
			signature.wallMillis = System.currentTimeMillis();
			// nanoTime has an arbitrary origin per process, so this monotonic value only compares
			// within one run; dividing by 1,000,000 turns nanoseconds into milliseconds.
			signature.monotonicMillis = System.nanoTime() / 1000000;
			signature.speed = App.elapsedSeconds;
			signature.sourceId = App.loadCounter;
		}

		@Override
		public long getMonotonicMillis()
		{
			return System.nanoTime() / 1000000;
		}
	}

	public long adjustedMillis;
	public long bootMillis;
	public long wallMillis;
	public long monotonicMillis;
	public float speed;
	public int sourceId;

	public boolean hasBootCount;
	public int bootCount;

	public static TimeSignature parse(String text)
	{
		if (text.startsWith("TimeSignature:"))
		{
			String[] split = text.substring(14).split(",");
			TimeSignature result = new TimeSignature();
			// Fields are read from the end backwards. Eight values give i = 7 and include the
			// boot-count pair. Text with six values gives i = 5, skips that pair and leaves
			// hasBootCount false.
			int i = split.length - 1;
			if (i == 7)
			{
				result.bootCount = Integer.parseInt(split[i--]);
				result.hasBootCount = Boolean.parseBoolean(split[i--]);
			}
			result.sourceId = Integer.parseInt(split[i--]);
			result.speed = Float.parseFloat(split[i--]);

			result.monotonicMillis = Long.parseLong(split[i--]);
			result.wallMillis = Long.parseLong(split[i--]);
			result.bootMillis = Long.parseLong(split[i--]);
			result.adjustedMillis = Long.parseLong(split[i--]);
			return result;
		}

		return null;
	}

	@Override
	public int compareTo(TimeSignature other)
	{
		if (other.sourceId == this.sourceId)
			return (int) (this.monotonicMillis - other.monotonicMillis);
		if (other.hasBootCount && this.hasBootCount)
		{
			if (other.bootCount == this.bootCount)
				return (int) (this.monotonicMillis - other.monotonicMillis);
		}

		if (other.adjustedMillis != 0 && this.adjustedMillis != 0)
			return (int) MathUtils.clamp(this.adjustedMillis - other.adjustedMillis, Integer.MIN_VALUE, Integer.MAX_VALUE);
		return (int) MathUtils.clamp(this.wallMillis - other.wallMillis, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public TimeSignature copy()
	{
		TimeSignature result = new TimeSignature();
		result.adjustedMillis = this.adjustedMillis;
		result.bootMillis = this.bootMillis;
		result.wallMillis = this.wallMillis;
		result.monotonicMillis = this.monotonicMillis;
		result.speed = this.speed;
		result.sourceId = this.sourceId;

		result.bootCount = this.bootCount;
		result.hasBootCount = this.hasBootCount;

		return result;
	}

	@Override
	public String toString()
	{
		return new StringBuilder("TimeSignature:")
				.append(adjustedMillis).append(",")
				.append(bootMillis).append(",")
				.append(wallMillis).append(",")
				.append(monotonicMillis).append(",")
				.append(speed).append(",")
				.append(sourceId).append(",")
				.append(hasBootCount).append(",")
				.append(bootCount)
				.toString();
	}
}
