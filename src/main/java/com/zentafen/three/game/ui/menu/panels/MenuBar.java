package com.zentafen.three.game.ui.menu.panels;

import app.panels.MainPanel;
import d.e.a.a.actor.SimpleActor;

/** The main screen's bars: the upper panel (lives, coins) and the bottom panel. */
public class MenuBar extends MainPanel {
    /** The panel that holds the resource counters. */
    public static final String RESOURCES = "UPPER_PANEL";

    public SimpleActor getPanel(String key) {
        return children.get(key);
    }

    public void refresh() {
        reset();
    }
}
