package com.zentafen.three.game.ui.rewards;

/** Reward amounts of the chests: JewelChestScreen imports it and calls nothing on it. */
public final class RewardTables {
}
