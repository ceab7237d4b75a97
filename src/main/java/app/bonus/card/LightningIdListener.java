/*
 * Grants a lightning reward from a daily bonus card: onReward adds the given amount to the
 * player's LIGHTENING_ID stock and the task scheduler's LIGHTENING_ID count.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class LightningIdListener implements BonusItem.RewardListener {

    public static final LightningIdListener INSTANCE = new LightningIdListener();

    @Override
    public final void onReward(int amount) {
        String[] itemIds = BonusConfig.itemIds;
        PlayerInventory.addItemAmount("LIGHTENING_ID", amount);
        GameTaskScheduler.addCount("LIGHTENING_ID", amount);
    }
}
