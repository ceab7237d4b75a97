package com.zentafen.three.game;

import app.game.core.InterstitialCounter;

/** Interstitial bookkeeping: a shown interstitial restarts the count towards the next one. */
public final class InterstitialStats {
    public static void onShown() {
        InterstitialCounter.count = 0;
    }
}
