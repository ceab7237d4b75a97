/*
 * Listener that pays out the item named by the entry at index 1 of a given list. It adds the
 * amount to the inventory and to the scheduler's count.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;
import app.ui.util.ItemEntry;

import java.util.ArrayList;

public final class ListRewardCallback implements BonusItem.RewardListener {
    public final ArrayList rewards;

    @Override
    public final void onReward(int reward) {
        ArrayList arrayList = this.rewards;
        // The list must hold at least two ItemEntry elements, and that entry's id must be a
        // String. Otherwise the lookup or the cast throws.
        PlayerInventory.addItemAmount((String) ((ItemEntry) arrayList.get(1)).id, reward);
        GameTaskScheduler.addCount((String) ((ItemEntry) arrayList.get(1)).id, reward);
    }

    public ListRewardCallback(ArrayList arrayList) {
        this.rewards = arrayList;
    }
}
