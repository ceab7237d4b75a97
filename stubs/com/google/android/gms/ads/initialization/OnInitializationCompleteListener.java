// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: the callback the game
// implements for MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
