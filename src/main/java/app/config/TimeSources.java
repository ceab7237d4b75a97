package app.config;

import app.ui.util.IdPool;

public class TimeSources {
	/**
	 * A single pool shared across the process.
	 */
	public static IdPool source = new IdPool();
}
