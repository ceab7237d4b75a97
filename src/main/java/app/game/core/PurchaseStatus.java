/*
 * Lazily created single instance whose check counts a player as paying when stored purchase value
 * is above zero or the current level is at most 50.
 */
package app.game.core;

import com.badlogic.gdx.backends.android.AndroidPreferences;

public class PurchaseStatus {
    public static PurchaseStatus instance;

    public static PurchaseStatus getInstance() {
        if (instance == null) {
            instance = new PurchaseStatus();
        }
        return instance;
    }

    public boolean isPayingUser() {
        // Level 50 itself counts; a player with no purchases at level 51 gets false.
        return ((AndroidPreferences) GameApp.getCurrentPlayer().dataStore).getLong("user.purchase.ltv", 0) > 0 || GameApp.getCurrentPlayer().currentLevel <= 50;
    }
}
