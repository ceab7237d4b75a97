package app.queue;

import app.game.rewards.StarChestStep;

/** The won stars fly into the star chest: StarChestStep. */
public class StarCollectTask extends StarChestStep implements QueueItem {
}
