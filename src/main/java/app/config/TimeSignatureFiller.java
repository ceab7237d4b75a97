/*
 * Android TimeSource that fills signatures from currentTimeMillis and SystemClock.elapsedRealtime,
 * which counts through deep sleep and restarts at each boot. When the NtpClient has synced, it
 * adds an adjusted time and the elapsedRealtime it was taken at. On Android N and later it adds
 * the device boot count, read from Settings.Global once and cached.
 */
package app.config;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import app.network.NtpClient;
import app.game.core.App;

public class TimeSignatureFiller implements TimeSignature.TimeSource {
	public Activity activity;
	public NtpClient lastSignature;
	public boolean bootCountLoaded;
	public int cachedBootCount;

	public TimeSignatureFiller(Activity currentActivity, NtpClient lastSignature)
	{
		this.activity = currentActivity;
		this.lastSignature = lastSignature;
	}

	@Override
	public void fill(TimeSignature signature)
	{
		signature.wallMillis = System.currentTimeMillis();
		signature.monotonicMillis = SystemClock.elapsedRealtime();
		signature.speed = App.elapsedSeconds;
		signature.sourceId = App.loadCounter;

		NtpClient lastSign = this.lastSignature;
		if (lastSign != null && lastSign.synced)
		{
			// Adjusted time is the synced server time plus the elapsedRealtime since the sync; a
			// sync at elapsed 1000 with time T, read at elapsed 5000, gives T + 4000.
			signature.adjustedMillis = SystemClock.elapsedRealtime() - lastSign.syncElapsedRealtime + lastSign.syncedTime;
			signature.bootMillis = SystemClock.elapsedRealtime();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			try
			{
				if (!bootCountLoaded)
				{
					// Set before the read, so a missing setting is never queried again and the
					// count stays 0, which leaves hasBootCount false.
					bootCountLoaded = true;
					cachedBootCount = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.BOOT_COUNT);
				}

				if (cachedBootCount > 0)
				{
					signature.hasBootCount = true;
					signature.bootCount = cachedBootCount;
				}
			}
			catch (Settings.SettingNotFoundException e) { /* ignore */ }
		}
	}

	@Override
	public long getMonotonicMillis()
	{
		return SystemClock.elapsedRealtime();
	}
}
