package app.queue;

import app.game.rewards.ChestOpenStep;

/** The jewel chest's progress on the home screen after a won level: ChestOpenStep. */
public class ChestProgressTask extends ChestOpenStep implements QueueItem {
}
