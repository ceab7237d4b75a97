/*
 * Grants a hyper reward from a daily bonus card: onReward adds the given amount to the player's
 * HYPER_ID stock and the task scheduler's HYPER_ID count.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class HyperIdListener implements BonusItem.RewardListener {

    public static final HyperIdListener INSTANCE = new HyperIdListener();

    @Override
    public final void onReward(int amount) {
        String[] itemIds = BonusConfig.itemIds;
        PlayerInventory.addItemAmount("HYPER_ID", amount);
        GameTaskScheduler.addCount("HYPER_ID", amount);
    }
}
