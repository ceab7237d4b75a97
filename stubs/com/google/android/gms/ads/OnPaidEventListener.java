// Stand-in for Google Mobile Ads' OnPaidEventListener: the paid-event callback the game
// implements; the stand-in ads never call it (test code may).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
