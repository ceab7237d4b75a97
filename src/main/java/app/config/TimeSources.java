package app.config;

import app.ui.util.IdPool;

public class TimeSources {
	/**
	 * A single pool shared across the process.
	 */
	public static IdPool source = new IdPool();

	/**
	 * A popup coming up refreshes the game clock (App.gcTimer), so the timers it shows (lives,
	 * offers, chests) count from now.
	 */
	public static void onPopupShown() {
		resetTimer();
	}

	public static void resetTimer() {
		if (app.game.core.App.instance != null && app.game.core.App.instance.gcTimer != null) {
			app.game.core.App.instance.tickGcTimer(0);
		}
	}
}
