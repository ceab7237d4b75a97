package app.popup.widget;

import app.popup.reward.action.ClearBoostGroup;

/** One booster of an offer with its "xN" amount: ClearBoostGroup. */
public class RewardItem extends ClearBoostGroup {
    public RewardItem(String boosterId, int amount) {
        super(boosterId, amount);
    }
}
