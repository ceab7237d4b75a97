/*
 * Wraps Firebase Remote Config as the LtvThresholds provider. The constructor gets the instance,
 * sets a 43200-second (12-hour) minimum fetch interval and the LtvThresholds defaults, and sets
 * ready only if none of that threw. getLong and getString read values straight from the instance.
 * clear starts a refresh by handing a RemoteConfigFetcher to the executor, which checks ready
 * itself.
 */
package app.config;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.game.core.LtvThresholds;

import java.util.concurrent.ExecutorService;

public class RemoteConfigService implements LtvThresholds.LtvProvider {
	public FirebaseRemoteConfig remoteConfig;
	public Activity activity;
	public boolean ready = false;
	public ExecutorService executor;

	public RemoteConfigService(Activity activity, ExecutorService executor)
	{
		this.remoteConfig = null;
		this.activity = null;
		this.ready = false;
		this.executor = null;

		this.activity = activity;
		this.executor = executor;

		try
		{
			this.remoteConfig = FirebaseRemoteConfig.getInstance();
			FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
					.setMinimumFetchIntervalInSeconds(43200)
					.build();
			// Both setters are asynchronous and not awaited, so ready means the calls were made,
			// not that they finished.
			this.remoteConfig.setConfigSettingsAsync(configSettings);
			this.remoteConfig.setDefaultsAsync(LtvThresholds.defaults);
			this.ready = true;
		}
		catch (Exception e)
		{
			this.ready = false;
		}
	}

	/**
	 * Precondition: ready is true, because remoteConfig stays null when getInstance threw.
	 */
	@Override public long getLong(String key) {
		return remoteConfig.getLong(key);
	}

	@Override public void clear() {
		executor.execute(new RemoteConfigFetcher(this));
	}

	@Override public String getString(String key) {
		return remoteConfig.getString(key);
	}
}
