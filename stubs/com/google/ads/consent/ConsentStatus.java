// Stand-in for the Google consent SDK's ConsentStatus: only the NON_PERSONALIZED value the game
// compares against.
package com.google.ads.consent;

public enum ConsentStatus {
    NON_PERSONALIZED
}
