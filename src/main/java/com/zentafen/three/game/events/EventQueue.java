package com.zentafen.three.game.events;

import app.game.rewards.GameTaskScheduler;
import app.game.rewards.Step;

/** The main screen's name for the reward queue: GameTaskScheduler. */
public class EventQueue extends GameTaskScheduler {
    /** Queues a step; the main screen's render starts it in id order. */
    public static void add(Step step) {
        taskQueue.add(step);
    }
}
