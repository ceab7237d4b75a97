package com.zentafen.three.game.analytics;

import com.badlogic.gdx.Gdx;

import app.game.core.App;

/**
 * Logs interstitial clicks and impressions as analytics events through the game's event sink
 * (App.sendFirebaseEvent, which adds the player's common fields); nothing is logged while the sink
 * is not set.
 */
public final class AdAnalytics {

    public static void logClick() {
        log("interstitial_click");
    }

    public static void logImpression() {
        log("interstitial_impression");
    }

    static void log(String eventName) {
        if (Gdx.app == null) return;
        Gdx.app.postRunnable(() -> {
            if (App.instance.analyticsSink != null) {
                App.instance.sendFirebaseEvent(eventName, null);
            }
        });
    }
}
