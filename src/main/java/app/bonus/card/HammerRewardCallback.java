/*
 * Singleton listener that adds the reward amount of hammers both to the player inventory and to
 * the scheduler's count.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class HammerRewardCallback implements BonusItem.RewardListener {
    public static final HammerRewardCallback instance = new HammerRewardCallback();

    @Override
    public final void onReward(int reward) {
        String[] ids = BonusConfig.itemIds;
        PlayerInventory.addItemAmount("HAMMER_ID", reward);
        GameTaskScheduler.addCount("HAMMER_ID", reward);
    }
}
