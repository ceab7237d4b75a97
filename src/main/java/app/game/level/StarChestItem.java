package app.game.level;

import app.game.core.ChestSaveData;
import app.game.rewards.GameTaskScheduler;
import app.game.rewards.StarChestTutorialStep;
import app.bonus.card.BonusConfig;

/**
 * Star chest screen. Removes the StarChestTutorialStep
 * from the task queue and deducts stars from the chest save data.
 */
public class StarChestItem extends ChestScreen {

    public StarChestItem() {
        // The redChestSkeleton skeleton and the "star_chest" key are passed to ChestScreen.
        super(BonusConfig.redChestSkeleton, "star_chest");
    }

    @Override
    public void onClosed() {
        // Remove pending StarChestTutorialStep tasks
        GameTaskScheduler.removeTaskOfType(StarChestTutorialStep.class);

        // Deduct 20 stars from the chest save data and from the scheduler mirror
        ChestSaveData cs = ChestSaveData.getInstance();
        // Both updates must stay paired: bestScore was seeded from getStarCount() at startup and
        // must track the saved star count. The shown code does not check for a floor at zero.
        cs.addStars(-20);
        GameTaskScheduler.bestScore -= 20;
    }
}
