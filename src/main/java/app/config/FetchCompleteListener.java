/*
 * Runs when the fetch-and-activate task finishes. Only a successful task, with a libGDX app
 * running, is acted on. It reads the config strings and posts a RemoteConfigApplier with them to
 * the game thread, so the game state is changed there and not in this callback.
 */
package app.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.badlogic.gdx.Gdx;

public final class FetchCompleteListener implements OnCompleteListener {

	public final RemoteConfigService service;

	@Override
	public final void onComplete(Task task) {
		RemoteConfigService remoteConfigService = this.service;
        remoteConfigService.getClass();
        if (task.isSuccessful())
            if (Gdx.app != null)
            {
                String levelsPathVersion = remoteConfigService.remoteConfig.getString("level_version");
                String oneTimeEvent = remoteConfigService.remoteConfig.getString("one_time_event");
                // A flag counts as on whenever its string is non-empty, so any text at all enables
                // it.
                boolean adaptiveBannerEnabled = !remoteConfigService.remoteConfig.getString("adaptive_banner").isEmpty();
                boolean I18N = !remoteConfigService.remoteConfig.getString("i18n_support").isEmpty();
                boolean nativeAdsEnabled = !remoteConfigService.remoteConfig.getString("native_ads").isEmpty();

                // The last argument is always false here, so a stored infinite-lives flag that is
                // on gets switched off when the applier runs.
                Gdx.app.postRunnable(new RemoteConfigApplier(remoteConfigService, levelsPathVersion, oneTimeEvent, adaptiveBannerEnabled, I18N, false));
            }

	}

	public FetchCompleteListener(RemoteConfigService remoteConfigService) {
		this.service = remoteConfigService;
	}
}
