/*
 * Pays multiplier times amount in coins, e.g. multiplier 50 and amount 2 give 100, adding it to
 * the scheduler's pending coins and to the player's coins.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;

public final class MultiplierListener implements BonusItem.RewardListener {

    public final int multiplier;

    @Override
    public final void onReward(int amount) {
        int coins = this.multiplier * amount;
        GameTaskScheduler.addPendingCoins(coins);
        PlayerInventory.addCoins(coins);
    }

    public MultiplierListener(int multiplier) {
        super();
        this.multiplier = multiplier;
    }
}
