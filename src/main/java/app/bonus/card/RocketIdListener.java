/*
 * Grants a rocket reward from a daily bonus card: onReward adds the given amount to the player's
 * ROCKET_ID stock and the task scheduler's ROCKET_ID count.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class RocketIdListener implements BonusItem.RewardListener {

    public static final RocketIdListener INSTANCE = new RocketIdListener();

    @Override
    public final void onReward(int amount) {
        String[] itemIds = BonusConfig.itemIds;
        PlayerInventory.addItemAmount("ROCKET_ID", amount);
        GameTaskScheduler.addCount("ROCKET_ID", amount);
    }
}
