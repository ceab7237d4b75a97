package com.zentafen.three.game.ui.chest;

import app.bonus.card.BonusItem;

/** One generated chest reward: the configured card item (BonusConfig.extraItems) it shows and pays. */
public class ChestReward {
    public final BonusItem item;

    public ChestReward(BonusItem item) {
        this.item = item;
    }
}
