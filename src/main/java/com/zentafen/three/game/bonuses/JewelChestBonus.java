package com.zentafen.three.game.bonuses;

import app.game.rewards.ChestTutorialStep;
import app.game.rewards.GameTaskScheduler;

/**
 * The jewel chest has been opened and its rewards claimed: a still queued jewel-chest tutorial
 * (ChestTutorialStep) is dropped, as the star chest drops its StarChestTutorialStep.
 */
public class JewelChestBonus implements Bonus {
    @Override
    public void grant() {
        GameTaskScheduler.removeTaskOfType(ChestTutorialStep.class);
    }
}
