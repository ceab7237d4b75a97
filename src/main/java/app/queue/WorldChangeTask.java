package app.queue;

import app.game.rewards.WorldUnlockTask;

/** A new world is reached: WorldUnlockTask. */
public class WorldChangeTask extends WorldUnlockTask implements QueueItem {
}
