/*
 * Tap action for the lives panel that adds a new full lives step to the scheduler's shared task
 * queue on each run.
 */
package app.home;

import app.game.core.LivesManager;
import app.game.rewards.FullLivesPopStep;
import app.game.rewards.GameTaskScheduler;

public final class LivesRefreshRunnable implements Runnable {
	@Override
	public final void run() {
		LivesManager.getInstance();
		
		FullLivesPopStep popStep = new FullLivesPopStep();
		GameTaskScheduler.taskQueue.add(popStep);
	}
	
	public static final LivesRefreshRunnable instance = new LivesRefreshRunnable();
}
