package app.queue;

import app.game.rewards.Step;

/** A step of the reward queue, as the victory popup names it. */
public interface QueueItem extends Step {
}
