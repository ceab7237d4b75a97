/*
 * Grants the item named by the ItemEntry at index 2 of the given list: onReward adds the amount
 * under that id to inventory and to the scheduler's count.
 */
package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;
import app.ui.util.ItemEntry;

import java.util.ArrayList;

public final class ItemIdListener implements BonusItem.RewardListener {

    public final ArrayList items;

    @Override
    public final void onReward(int amount) {
        ArrayList entries = this.items;
        // Index 2 is read at reward time, so the list needs at least three entries then.
        PlayerInventory.addItemAmount((String) ((ItemEntry) entries.get(2)).id, amount);
        GameTaskScheduler.addCount((String) ((ItemEntry) entries.get(2)).id, amount);
    }

    public ItemIdListener(ArrayList items) {
        super();
        this.items = items;
    }
}
