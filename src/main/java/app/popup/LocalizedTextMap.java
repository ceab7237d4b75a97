/*
 * Maps language keys to the two-line booster tutorial text that StartLevelPopup gives its banner.
 */
package app.popup;

import java.util.HashMap;

public class LocalizedTextMap extends HashMap<String, String> {
    public LocalizedTextMap(StartLevelPopup popup) {
        put("", "Start the level with\npowerful boosters!");
        put("ru", "Начните уровень с\nмощными усилителями!");
    }
}
