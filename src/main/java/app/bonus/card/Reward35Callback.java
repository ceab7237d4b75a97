/*
 * Singleton listener that grants 35 coins per unit of amount to the pending coins and the
 * inventory. Amount 2 gives 70 to each.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class Reward35Callback implements BonusItem.RewardListener {
    public static final Reward35Callback instance = new Reward35Callback();

    @Override
    public final void onReward(int reward) {
        String[] ids = BonusConfig.itemIds;
        GameTaskScheduler.addPendingCoins(35 * reward);
        PlayerInventory.addCoins(35 * reward);
    }
}
