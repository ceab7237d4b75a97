package com.velnedex;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.game.rewards.ConversionTracker;

/**
 * Counts the player's interstitial clicks and views (ConversionTracker keeps the counters and
 * reports the conversion thresholds). Ad callbacks come on the UI thread, so the counting is
 * posted to the game thread, which owns the player's store.
 */
public final class AdTracker {

    public static Activity activity;

    public static void init(Activity a) {
        activity = a;
    }

    /** Personalized consent lets analytics collect again. */
    public static void onPersonalizedConsent() {
        if (activity != null) {
            FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(true);
        }
    }

    public static void trackClick() {
        if (Gdx.app != null) Gdx.app.postRunnable(ConversionTracker::trackAdClick);
    }

    public static void trackImpression() {
        if (Gdx.app != null) Gdx.app.postRunnable(ConversionTracker::trackAdView);
    }
}
