package app.bonus.card;

import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;
import util.data.Pair;

import java.util.ArrayList;

public final class ListRewardCallback implements BonusItem.RewardListener {
    public final ArrayList rewards;

    @Override
    public final void onReward(int reward) {
        ArrayList arrayList = this.rewards;
        // Reads only element 1. The list needs at least two entries, and that entry must be a Pair
        // whose first is a String, or the call throws.
        PlayerInventory.addItemAmount((String) ((Pair) arrayList.get(1)).first, reward);
        GameTaskScheduler.addCount((String) ((Pair) arrayList.get(1)).first, reward);
    }

    public ListRewardCallback(ArrayList arrayList) {
        this.rewards = arrayList;
    }
}
