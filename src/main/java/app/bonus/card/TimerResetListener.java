/*
 * Ignores amount: adds one hour (3,600,000 ms) to the lives timer, queues an idle task, then sets
 * the scheduler's sync time to 0, pending time to one hour and initialized to false.
 */
package app.bonus.card;

import app.game.core.LivesManager;
import app.game.rewards.GameTaskScheduler;

public final class TimerResetListener implements BonusItem.RewardListener {

    public static final TimerResetListener INSTANCE = new TimerResetListener();

    @Override
    public final void onReward(int amount) {
        String[] itemIds = BonusConfig.itemIds;
        LivesManager.getInstance().extendTimer(3600000L);
        GameTaskScheduler.queueIdleTask();
        GameTaskScheduler.lastSyncTime = 0L;
        GameTaskScheduler.pendingTimeMillis = 3600000L;
        GameTaskScheduler.initialized = false;
    }
}
