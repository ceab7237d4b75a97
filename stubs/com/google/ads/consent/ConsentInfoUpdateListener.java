// Stand-in for the Google consent SDK's ConsentInfoUpdateListener: the two callbacks ConsentManager gives.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
