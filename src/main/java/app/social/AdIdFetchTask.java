package app.social;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id into the session's profile. It runs through AsyncTask.execute,
 * because getAdvertisingIdInfo blocks and must not run on the main thread.
 */
public class AdIdFetchTask implements Runnable {

    public final LoginSession owner;

    public AdIdFetchTask(LoginSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(
                    owner.activity);
            // A null result clears the id explicitly, so an id left over from before does not stay
            // in the profile.
            if (info != null) {
                owner.profile.setAdsId(info.getId());
            } else {
                owner.profile.setAdsId(null);
            }
        } catch (Exception e) {
            // the advertising id stays unset when it cannot be read
        }
    }
}
