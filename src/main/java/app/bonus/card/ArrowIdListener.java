/*
 * Grants an arrow reward from a daily bonus card: onReward adds the given amount to the player's
 * ARROW_ID stock and to the task scheduler's ARROW_ID count.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class ArrowIdListener implements BonusItem.RewardListener {

    public static final ArrowIdListener INSTANCE = new ArrowIdListener();

    @Override
    public final void onReward(int amount) {
        String[] itemIds = BonusConfig.itemIds;
        PlayerInventory.addItemAmount("ARROW_ID", amount);
        GameTaskScheduler.addCount("ARROW_ID", amount);
    }
}
