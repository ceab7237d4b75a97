package app.queue;

import app.game.rewards.LevelUpEffectStep;

/** The play button's level-up after a won level: LevelUpEffectStep. */
public class NextLevelTask extends LevelUpEffectStep implements QueueItem {
}
