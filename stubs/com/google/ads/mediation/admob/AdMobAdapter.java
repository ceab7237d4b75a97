// Stand-in for the AdMob mediation adapter class: only used as the key of an AdRequest's network
// extras bundle; it does nothing.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
