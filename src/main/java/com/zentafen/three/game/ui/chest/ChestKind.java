package com.zentafen.three.game.ui.chest;

import app.bonus.card.BonusConfig;
import app.bonus.card.ChestSkeleton;

/** The two chests the app opens: the jewel chest (plain skeleton) and the star chest (red skeleton). */
public enum ChestKind {
    JEWEL, STAR;

    public ChestSkeleton skeleton() {
        return this == JEWEL ? BonusConfig.chestSkeleton : BonusConfig.redChestSkeleton;
    }
}
