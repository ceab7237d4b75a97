package app.queue;

import app.game.rewards.ChestOpenStep;

/** The jewel chest is opened up once the level passes the chests' unlock level: ChestOpenStep. */
public class ChestUnlockTask extends ChestOpenStep implements QueueItem {
}
