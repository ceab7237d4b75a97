// Stand-in for Google Mobile Ads' InitializationStatus: an empty marker handed to
// OnInitializationCompleteListener by the MobileAds stand-in.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    public InitializationStatus() {
    }
}
