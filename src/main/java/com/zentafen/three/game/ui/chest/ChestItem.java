package com.zentafen.three.game.ui.chest;

import app.bonus.card.BonusCard;

/** A chest reward card: the bonus card showing one ChestReward. */
public class ChestItem extends BonusCard {

    public void setReward(ChestReward reward) {
        setItem(reward.item);
    }

    /** Turns the card over with its sparkle, as the reveal does once the card has flown up. */
    public void collect() {
        playEntrance();
    }

    /** Pays the reward once, as the chest's Claim does for every card (applyReward(false, 1)). */
    public void claim() {
        applyReward(false, 1);
    }
}
