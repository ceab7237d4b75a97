/*
 * Offers unlock and add as static shortcuts that forward the item id and count unchanged to
 * PlayerInventory's methods.
 */
package com.zentafen.three.game;

import app.game.core.PlayerInventory;

/** The main screen's name for PlayerInventory. */
public class Inventory extends PlayerInventory {
    public static void unlock(String itemId) {
        unlockItem(itemId);
    }

    public static void add(String itemId, int count) {
        addItemAmount(itemId, count);
    }
}
