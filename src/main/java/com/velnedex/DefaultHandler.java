package com.velnedex;

import java.util.Map;

import app.game.core.AdManager;
import app.game.core.App;

/**
 * Hands a command to the handler map of the game's event sink (AdManager), which runs the handler
 * registered under that name; a no-op while the sink is not set.
 */
public final class DefaultHandler {

    public static void handle(String name, Map<String, Object> data) {
        if (App.instance.analyticsSink instanceof AdManager) {
            ((AdManager) App.instance.analyticsSink).dispatchEvent(name, data);
        }
    }
}
