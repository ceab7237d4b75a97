package app.queue;

import app.game.rewards.UnlockStep;

/** Enough stars: the star chest's reward screen opens: UnlockStep. */
public class StarRewardTask extends UnlockStep implements QueueItem {
}
