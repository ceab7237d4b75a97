package com.velnedex;

import android.app.Activity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Asks the consent SDK for the player's ad consent and reports it to the callback: first the
 * status (and whether the request comes from the EEA), then whether the consent form was already
 * completed, i.e. the status is known.
 */
public class ConsentManager {

    /** Keeps the last reported values; the launcher's callback adds its ad handling on top. */
    public static class Callback {
        public ConsentStatus lastStatus;
        public boolean inEu;
        public boolean formComplete;

        public void onConsentFormChecked(boolean alreadyComplete) {
            formComplete = alreadyComplete;
        }

        public void onConsentStatus(boolean inEu, ConsentStatus consentStatus) {
            this.inEu = inEu;
            this.lastStatus = consentStatus;
        }
    }

    public static final String PUBLISHER_ID = "pub-0000000000000000";

    public final Activity activity;
    public final Callback callback;

    public ConsentManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestConsent() {
        final ConsentInformation info = ConsentInformation.getInstance(activity);
        info.requestConsentInfoUpdate(new String[]{PUBLISHER_ID}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                callback.onConsentStatus(info.isRequestLocationInEeaOrUnknown(), consentStatus);
                callback.onConsentFormChecked(consentStatus != ConsentStatus.UNKNOWN);
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                callback.onConsentFormChecked(false);
            }
        });
    }
}
