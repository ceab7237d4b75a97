package app.queue;

import app.game.rewards.GameTaskScheduler;
import app.game.rewards.Step;

import java.util.AbstractQueue;
import java.util.Iterator;

/** The reward queue under the name the victory popup and the leave action use: GameTaskScheduler. */
public class PopupQueue extends GameTaskScheduler {
    /** The scheduler's taskQueue, which the loading screen creates: the steps go straight into it. */
    public static final AbstractQueue<Step> queue = new AbstractQueue<Step>() {
        @Override
        public boolean offer(Step step) {
            return taskQueue.offer(step);
        }

        @Override
        public Step poll() {
            return taskQueue.poll();
        }

        @Override
        public Step peek() {
            return taskQueue.peek();
        }

        @Override
        public int size() {
            return taskQueue.size();
        }

        @Override
        public Iterator<Step> iterator() {
            return taskQueue.iterator();
        }
    };

    /** Stars won before the star chest's level, kept for the star reward (VictoryPopup). */
    public static int pendingStars;

    /** Starts the next queued step now when none is running (the scheduler's current step). */
    public static void showNext() {
        GameTaskScheduler scheduler = getInstance();
        if (scheduler.current == null) {
            scheduler.current = taskQueue.poll();
            if (scheduler.current != null)
                scheduler.current.begin();
        }
    }
}
