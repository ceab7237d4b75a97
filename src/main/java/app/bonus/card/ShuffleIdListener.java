/*
 * Grants a shuffle reward from a daily bonus card: onReward adds the given amount to the player's
 * SHUFFLE_ID stock and the task scheduler's SHUFFLE_ID count.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class ShuffleIdListener implements BonusItem.RewardListener {

    public static final ShuffleIdListener INSTANCE = new ShuffleIdListener();

    @Override
    public final void onReward(int amount) {
        String[] itemIds = BonusConfig.itemIds;
        PlayerInventory.addItemAmount("SHUFFLE_ID", amount);
        GameTaskScheduler.addCount("SHUFFLE_ID", amount);
    }
}
