package com.zentafen.three.game;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Map;

import app.game.core.AdManager;
import app.game.core.App;
import app.game.core.GameSaveData;

/**
 * The game singleton as the launcher, the broadcast receivers and the com.zentafen screens name
 * it. There is no second object: instance() hands out App.instance, the listener libGDX runs, and
 * the statics below reach the same player, settings and event sink as App's own.
 */
public class Game extends App {

    public static App instance() {
        return instance;
    }

    /** The player's progress, as the chest screens name it. */
    public static GameSaveData progress() {
        return getCurrentPlayer();
    }

    public static GameSaveData getProgress() {
        return getCurrentPlayer();
    }

    /**
     * The ad-free purchase state lives on the player object, so the store is the player.
     */
    public static GameSaveData getStore() {
        return getCurrentPlayer();
    }

    public static Preferences preferences() {
        return getSettings();
    }

    /**
     * The libGDX Game that shows the screens, which is the singleton itself.
     */
    public static App getScreenManager() {
        return instance;
    }

    public static Texture backgroundTexture(boolean reload) {
        return getWorldBackground(reload);
    }

    public static Texture getBackgroundTexture(String name) {
        return loadTexture(name);
    }

    /**
     * A label in the named font, with the text as given (not looked up in the bundle).
     */
    public static Label createLabel(String text, String font, Color color) {
        return createFontLabel(text, font, color);
    }

    /**
     * Hands the command to the event sink, which runs the handler registered under that name and
     * ignores any other name. A no-op while the sink is not set.
     */
    public static void postCommand(String name, Map<String, Object> data) {
        if (instance.analyticsSink == null)
            return;
        ((AdManager) instance.analyticsSink).dispatchEvent(name, data);
    }

    /**
     * Tracking events go through the same sink as commands.
     */
    public static void trackEvent(String name, Map<String, Object> data) {
        postCommand(name, data);
    }

    /**
     * The player's state, whose time-dependent parts the clock-change receiver resets.
     */
    public static GameSaveData getGameState() {
        return getCurrentPlayer();
    }
}
