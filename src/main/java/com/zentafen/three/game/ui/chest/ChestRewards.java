package com.zentafen.three.game.ui.chest;

import app.bonus.card.BonusConfig;
import app.bonus.card.BonusItem;
import app.game.level.ChestRewardReveal;
import com.badlogic.gdx.utils.Array;

/**
 * A chest's three rewards as the reveal builds them (ChestRewardReveal.buildItems): coins, a random
 * free item, and infinite lives or another random item.
 */
public final class ChestRewards {

    /** Where the chest skeleton stands in its panel. */
    public static class Style {
        public float chestY = 0.0f;
    }

    public static Style style = new Style();

    public static Array<ChestReward> generate() {
        ChestRewardReveal.buildItems();
        Array<ChestReward> rewards = new Array<>();
        for (BonusItem item : BonusConfig.extraItems) {
            rewards.add(new ChestReward(item));
        }
        return rewards;
    }
}
