package com.zentafen.three.game.ui.menu.panels;

/** The counters of the upper panel, by the key the panel holds them under. */
public enum ResourceType {
    COINS("money_item"),
    LIVES("lives_item");

    public final String key;

    ResourceType(String key) {
        this.key = key;
    }
}
