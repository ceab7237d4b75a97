/*
 * Starts a fetch-and-activate only when the service set up Firebase, attaching the failure and
 * complete listeners scoped to the service's activity.
 */
package app.config;

public final class RemoteConfigFetcher implements Runnable {

	public final RemoteConfigService service;

	@Override
	public final void run() {
		if (service.ready && service.remoteConfig != null)
		{
			service.remoteConfig
					.fetchAndActivate()
					.addOnFailureListener(service.activity, new FetchFailureListener(service))
					.addOnCompleteListener(service.activity, new FetchCompleteListener(service));
		}
	}

	public RemoteConfigFetcher(RemoteConfigService remoteConfigService) {
		this.service = remoteConfigService;
	}
}
