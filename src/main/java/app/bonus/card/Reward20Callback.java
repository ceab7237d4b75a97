/*
 * Singleton listener that grants 20 coins per unit of amount to the pending coins and the
 * inventory. Amount 3 gives 60 to each.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class Reward20Callback implements BonusItem.RewardListener {
    public static final Reward20Callback instance = new Reward20Callback();

    @Override
    public final void onReward(int reward) {
        String[] ids = BonusConfig.itemIds;
        GameTaskScheduler.addPendingCoins(20 * reward);
        PlayerInventory.addCoins(20 * reward);
    }
}
