/*
 * Grants a dynamite reward from a daily bonus card: onReward adds the given amount to the player's
 * DYNAMITE_ID stock and to the task scheduler's DYNAMITE_ID count.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class DynamiteIdListener implements BonusItem.RewardListener {

    public static final DynamiteIdListener INSTANCE = new DynamiteIdListener();

    @Override
    public final void onReward(int amount) {
        String[] itemIds = BonusConfig.itemIds;
        PlayerInventory.addItemAmount("DYNAMITE_ID", amount);
        GameTaskScheduler.addCount("DYNAMITE_ID", amount);
    }
}
