// Stand-in for the Google consent SDK's ConsentStatus: the values the game and ConsentManager use.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
