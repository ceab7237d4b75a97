/*
 * Failure callback for the fetch task that leaves the exception unused; the complete listener
 * still fires and, seeing no success, applies nothing.
 */
package app.config;

import com.google.android.gms.tasks.OnFailureListener;

public final class FetchFailureListener implements OnFailureListener {

	public final RemoteConfigService service;

	@Override
	public final void onFailure(Exception e) {
		service.getClass();
	}

	public FetchFailureListener(RemoteConfigService remoteConfigService) {
		this.service = remoteConfigService;
	}
}
