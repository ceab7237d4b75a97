package com.zentafen.three.game.ui.rewards;

import com.badlogic.gdx.math.MathUtils;

/** Reward amounts of the chests. */
public final class RewardTables {
    /** The coins card of a chest: 15 to 25 coins. */
    public static int chestCoins() {
        return 15 + MathUtils.random(10);
    }
}
